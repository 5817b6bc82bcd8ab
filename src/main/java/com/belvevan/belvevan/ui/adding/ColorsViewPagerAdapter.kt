/*
 * Supplies a pager of three pages of nine brush colors each. Binding writes a page label and fills
 * the nine swatch drawables from the row at that position. Each holder's click listeners, set
 * once, read the label back to find the row, send the color to AddingViewModel.setBrushColor and
 * move a highlight stroke from the previous swatch to the clicked one. lastSelectedColor is the
 * state those clicks share across all pages.
 */
package com.belvevan.belvevan.ui.adding

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belvevan.belvevan.R

class ColorsViewPagerAdapter(var viewModel: AddingViewModel) : RecyclerView.Adapter<ColorsViewPagerAdapter.ViewPagerViewHolder>() {

    companion object {
        /**
         * Stroke width in pixels for both the highlighted and the normal outline.
         */
        private const val STROKE_WIDTH: Int = 3
        private const val SELECTED_STROKE = "#02b9e1"
        private const val DEFAULT_STROKE = "#ffffff"

        /**
         * These labels are shown on each page and then parsed back in onColorClick, so the two
         * mappings must stay in step.
         */
        private const val FIRST = "FIRST"
        private const val SECOND = "SECOND"
        private const val THIRD = "THIRD"
    }

    /**
     * One row per page; each row needs at least nine colors because the bind step reads indices 0
     * to 8.
     */
    private val colors: Array<IntArray> = arrayOf(
            intArrayOf(
                    Color.parseColor("#ffffff"),
                    Color.parseColor("#000000"),
                    Color.parseColor("#3897f1"),
                    Color.parseColor("#70c04f"),
                    Color.parseColor("#ffcb5d"),
                    Color.parseColor("#fe8d31"),
                    Color.parseColor("#ee4957"),
                    Color.parseColor("#d1076a"),
                    Color.parseColor("#990eb3")
            ),
            intArrayOf(
                    Color.parseColor("#ed0014"),
                    Color.parseColor("#ed858e"),
                    Color.parseColor("#fdd3d4"),
                    Color.parseColor("#faddb3"),
                    Color.parseColor("#ffc482"),
                    Color.parseColor("#d29046"),
                    Color.parseColor("#99643a"),
                    Color.parseColor("#3e2721"),
                    Color.parseColor("#1c4928")
            ),
            intArrayOf(
                    Color.parseColor("#262626"),
                    Color.parseColor("#363636"),
                    Color.parseColor("#555555"),
                    Color.parseColor("#737373"),
                    Color.parseColor("#999999"),
                    Color.parseColor("#b2b2b2"),
                    Color.parseColor("#c7c7c7"),
                    Color.parseColor("#dadcdb"),
                    Color.parseColor("#efefef")
            )
    )

    /**
     * The swatch that currently has the highlight stroke; it is reset to the default stroke when
     * another swatch is clicked.
     */
    var lastSelectedColor: View? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewPagerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.colors_viewpager_item, parent, false)
        return ViewPagerViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewPagerViewHolder, position: Int) {
        // getItemCount is colors.size, so position ranges over 0 to 2 here.
        val colorsArr = colors[position]

        val pageNumber = holder.itemView.findViewById<TextView>(R.id.pageNumber)
        // Position 2, and any later one, is labelled THIRD.
        pageNumber.text = when (position) {
            0 -> FIRST
            1 -> SECOND
            else -> THIRD
        }

        val c1 = holder.itemView.findViewById<ImageView>(R.id.color1)
        // Swatch views color1 to color9 take the row's colors 0 to 8 in order.
        setColor(c1.background, colorsArr[0])

        val c2 = holder.itemView.findViewById<ImageView>(R.id.color2)
        setColor(c2.background, colorsArr[1])

        val c3 = holder.itemView.findViewById<ImageView>(R.id.color3)
        setColor(c3.background, colorsArr[2])

        val c4 = holder.itemView.findViewById<ImageView>(R.id.color4)
        setColor(c4.background, colorsArr[3])

        val c5 = holder.itemView.findViewById<ImageView>(R.id.color5)
        setColor(c5.background, colorsArr[4])

        val c6 = holder.itemView.findViewById<ImageView>(R.id.color6)
        setColor(c6.background, colorsArr[5])

        val c7 = holder.itemView.findViewById<ImageView>(R.id.color7)
        setColor(c7.background, colorsArr[6])

        val c8 = holder.itemView.findViewById<ImageView>(R.id.color8)
        setColor(c8.background, colorsArr[7])

        val c9 = holder.itemView.findViewById<ImageView>(R.id.color9)
        setColor(c9.background, colorsArr[8])
    }

    private fun setColor(background: Drawable?, color: Int) {
        // This throws if the background is null or not a GradientDrawable, so each colorN view in
        // the item layout must use a shape drawable as its background. mutate() gives each swatch
        // its own fill and stroke, which a drawable shared from one resource would not have.
        val gradientDrawable = background!!.mutate() as GradientDrawable
        gradientDrawable.setColor(color)
    }

    /**
     * Inner so the listeners can reach colors, viewModel and lastSelectedColor. The listeners are
     * attached once per holder, not per bind, so they read the page label at click time and stay
     * correct after the holder is rebound to another page.
     */
    inner class ViewPagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.findViewById<ImageView>(R.id.color1).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val textView = itemView.findViewById<TextView>(R.id.pageNumber)
                    onColorClick(view, textView.text.toString(), 0)
                }
            })
            itemView.findViewById<ImageView>(R.id.color2).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val textView = itemView.findViewById<TextView>(R.id.pageNumber)
                    onColorClick(view, textView.text.toString(), 1)
                }
            })
            itemView.findViewById<ImageView>(R.id.color3).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val textView = itemView.findViewById<TextView>(R.id.pageNumber)
                    onColorClick(view, textView.text.toString(), 2)
                }
            })

            itemView.findViewById<ImageView>(R.id.color4).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val textView = itemView.findViewById<TextView>(R.id.pageNumber)
                    onColorClick(view, textView.text.toString(), 3)
                }
            })
            itemView.findViewById<ImageView>(R.id.color5).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val textView = itemView.findViewById<TextView>(R.id.pageNumber)
                    onColorClick(view, textView.text.toString(), 4)
                }
            })
            itemView.findViewById<ImageView>(R.id.color6).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val textView = itemView.findViewById<TextView>(R.id.pageNumber)
                    onColorClick(view, textView.text.toString(), 5)
                }
            })

            itemView.findViewById<ImageView>(R.id.color7).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val textView = itemView.findViewById<TextView>(R.id.pageNumber)
                    onColorClick(view, textView.text.toString(), 6)
                }
            })
            itemView.findViewById<ImageView>(R.id.color8).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val textView = itemView.findViewById<TextView>(R.id.pageNumber)
                    onColorClick(view, textView.text.toString(), 7)
                }
            })
            itemView.findViewById<ImageView>(R.id.color9).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val textView = itemView.findViewById<TextView>(R.id.pageNumber)
                    onColorClick(view, textView.text.toString(), 8)
                }
            })
        }

        /**
         * For example, a click on color5 on the page labelled SECOND selects row 1, index 4, which
         * is the fifth color of the second row.
         */
        fun onColorClick(view: View, pageNum: String, numberOfColor: Int) {
            // The page label shown on the item tells which color row was clicked
            val colorsArr = colors[
                    when (pageNum) {
                        FIRST -> 0
                        SECOND -> 1
                        else -> 2
                    }
            ]
            viewModel.setBrushColor(colorsArr[numberOfColor])

            // This is the mutated drawable set up by setColor, so the stroke changes only this
            // swatch.
            val gradientDrawable: GradientDrawable = view.background as GradientDrawable
            gradientDrawable.setStroke(STROKE_WIDTH, Color.parseColor(SELECTED_STROKE))

            // Clicking the already selected swatch leaves its highlight on; any other click resets
            // the previous swatch to the default stroke.
            if (lastSelectedColor != null && lastSelectedColor !== view) {
                val lastGradientDrawable = lastSelectedColor?.background as GradientDrawable
                lastGradientDrawable.setStroke(STROKE_WIDTH, Color.parseColor(DEFAULT_STROKE))
            }
            lastSelectedColor = view
        }
    }

    /**
     * One page per color row, three in all.
     */
    override fun getItemCount(): Int {
        return colors.size
    }
}
