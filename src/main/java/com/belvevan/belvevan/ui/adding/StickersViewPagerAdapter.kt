/*
 * Supplies the pages of a paged sticker picker. Each adapter position is one row of four asset
 * paths, taken from either the spotty or the smilies table depending on type. onCreateViewHolder
 * inflates a data-bound page. onBindViewHolder hands that page its row through a Stickers object
 * and wires its four image views so that a tap sends the matching path to the shared
 * AddingViewModel. getItemCount and onBindViewHolder both switch on type, so for a given position
 * they read the same table.
 */
package com.belvevan.belvevan.ui.adding

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belvevan.belvevan.databinding.StickersViewpagerItemBinding
import com.belvevan.belvevan.models.Stickers

/**
 * viewModel and type are read on every count and bind call rather than copied, so the adapter
 * follows whatever they hold at that moment.
 */
class StickersViewPagerAdapter(
    var viewModel: AddingViewModel,
    var type: StickersType

) :
    RecyclerView.Adapter<StickersViewPagerAdapter.StickersViewHolder>() {

    /**
     * Twelve rows of four paths, so SPOTTY yields 12 pages covering 48 stickers; every row must
     * keep exactly four entries because the bind code indexes slots 0 to 3.
     */
    private val spotty = arrayOf(
        arrayOf(
            "spotty/sticker_vk_spotty_000.png",
            "spotty/sticker_vk_spotty_001.png",
            "spotty/sticker_vk_spotty_002.png",
            "spotty/sticker_vk_spotty_003.png"
        ),
        arrayOf(
            "spotty/sticker_vk_spotty_004.png",
            "spotty/sticker_vk_spotty_005.png",
            "spotty/sticker_vk_spotty_006.png",
            "spotty/sticker_vk_spotty_007.png"
        ),
        arrayOf(
            "spotty/sticker_vk_spotty_008.png",
            "spotty/sticker_vk_spotty_009.png",
            "spotty/sticker_vk_spotty_010.png",
            "spotty/sticker_vk_spotty_011.png"
        ),
        arrayOf(
            "spotty/sticker_vk_spotty_012.png",
            "spotty/sticker_vk_spotty_013.png",
            "spotty/sticker_vk_spotty_014.png",
            "spotty/sticker_vk_spotty_015.png"
        ),
        arrayOf(
            "spotty/sticker_vk_spotty_016.png",
            "spotty/sticker_vk_spotty_017.png",
            "spotty/sticker_vk_spotty_018.png",
            "spotty/sticker_vk_spotty_019.png"
        ),
        arrayOf(
            "spotty/sticker_vk_spotty_020.png",
            "spotty/sticker_vk_spotty_021.png",
            "spotty/sticker_vk_spotty_022.png",
            "spotty/sticker_vk_spotty_023.png"
        ),
        arrayOf(
            "spotty/sticker_vk_spotty_024.png",
            "spotty/sticker_vk_spotty_025.png",
            "spotty/sticker_vk_spotty_026.png",
            "spotty/sticker_vk_spotty_027.png"
        ),
        arrayOf(
            "spotty/sticker_vk_spotty_028.png",
            "spotty/sticker_vk_spotty_029.png",
            "spotty/sticker_vk_spotty_030.png",
            "spotty/sticker_vk_spotty_031.png"
        ),
        arrayOf(
            "spotty/sticker_vk_spotty_032.png",
            "spotty/sticker_vk_spotty_033.png",
            "spotty/sticker_vk_spotty_034.png",
            "spotty/sticker_vk_spotty_035.png"
        ),
        arrayOf(
            "spotty/sticker_vk_spotty_036.png",
            "spotty/sticker_vk_spotty_037.png",
            "spotty/sticker_vk_spotty_038.png",
            "spotty/sticker_vk_spotty_039.png"
        ),
        arrayOf(
            "spotty/sticker_vk_spotty_040.png",
            "spotty/sticker_vk_spotty_041.png",
            "spotty/sticker_vk_spotty_042.png",
            "spotty/sticker_vk_spotty_043.png"
        ),
        arrayOf(
            "spotty/sticker_vk_spotty_044.png",
            "spotty/sticker_vk_spotty_045.png",
            "spotty/sticker_vk_spotty_046.png",
            "spotty/sticker_vk_spotty_047.png"
        )
    )

    /**
     * Eight rows of four paths, so SMILES yields 8 pages covering 32 stickers, under the same
     * four-per-row rule as spotty.
     */
    private val smilies = arrayOf(
        arrayOf(
            "smilies/sticker_vk_smilies_000.png",
            "smilies/sticker_vk_smilies_001.png",
            "smilies/sticker_vk_smilies_002.png",
            "smilies/sticker_vk_smilies_003.png"
        ),
        arrayOf(
            "smilies/sticker_vk_smilies_004.png",
            "smilies/sticker_vk_smilies_005.png",
            "smilies/sticker_vk_smilies_006.png",
            "smilies/sticker_vk_smilies_007.png"
        ),
        arrayOf(
            "smilies/sticker_vk_smilies_008.png",
            "smilies/sticker_vk_smilies_009.png",
            "smilies/sticker_vk_smilies_010.png",
            "smilies/sticker_vk_smilies_011.png"
        ),
        arrayOf(
            "smilies/sticker_vk_smilies_012.png",
            "smilies/sticker_vk_smilies_013.png",
            "smilies/sticker_vk_smilies_014.png",
            "smilies/sticker_vk_smilies_015.png"
        ),
        arrayOf(
            "smilies/sticker_vk_smilies_016.png",
            "smilies/sticker_vk_smilies_017.png",
            "smilies/sticker_vk_smilies_018.png",
            "smilies/sticker_vk_smilies_019.png"
        ),
        arrayOf(
            "smilies/sticker_vk_smilies_020.png",
            "smilies/sticker_vk_smilies_021.png",
            "smilies/sticker_vk_smilies_022.png",
            "smilies/sticker_vk_smilies_023.png"
        ),
        arrayOf(
            "smilies/sticker_vk_smilies_024.png",
            "smilies/sticker_vk_smilies_025.png",
            "smilies/sticker_vk_smilies_026.png",
            "smilies/sticker_vk_smilies_027.png"
        ),
        arrayOf(
            "smilies/sticker_vk_smilies_028.png",
            "smilies/sticker_vk_smilies_029.png",
            "smilies/sticker_vk_smilies_030.png",
            "smilies/sticker_vk_smilies_031.png"
        )
    )

    /**
     * Keeps the generated binding so onBindViewHolder can set the page's variable and reach
     * sticker1 to sticker4 without looking views up.
     */
    class StickersViewHolder(var itemBinding: StickersViewpagerItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickersViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView attaches the view itself; parent is still
        // passed so the root gets matching layout params.
        val binding = StickersViewpagerItemBinding.inflate(inflater, parent, false)
        return StickersViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // The when is an expression, so it must cover every StickersType; a new type needs its own
        // table here and a branch in onBindViewHolder.
        return when (type) {
            StickersType.SPOTTY -> spotty.size
            StickersType.SMILES -> smilies.size
        }
    }

    override fun onBindViewHolder(holder: StickersViewHolder, position: Int) {

        // each page shows one row of four stickers
        val stickers = when (type) {
            // position runs from 0 up to getItemCount minus one, so for SPOTTY at position 2 this
            // picks paths 008 to 011.
            StickersType.SPOTTY -> spotty[position]
            StickersType.SMILES -> smilies[position]
        }

        // Assigning the row to the layout variable is what lets the layout's binding expressions
        // load the four images.
        holder.itemBinding.stickers = Stickers(stickers)

        // Applies the new variable now instead of at the next frame, so a recycled page does not
        // briefly show the row it held before.
        holder.itemBinding.executePendingBindings()

        // Listeners are replaced on every bind because holders are reused across positions. Each
        // lambda captures this bind's row, so with SPOTTY at position 2 this sends
        // "spotty/sticker_vk_spotty_008.png".
        holder.itemBinding.sticker1.setOnClickListener {
            viewModel.setSticker(stickers[0])
        }

        holder.itemBinding.sticker2.setOnClickListener {
            viewModel.setSticker(stickers[1])
        }

        holder.itemBinding.sticker3.setOnClickListener {
            viewModel.setSticker(stickers[2])
        }

        // sticker4 maps to the row's last path, so with SMILES at position 7 a tap sends
        // "smilies/sticker_vk_smilies_031.png".
        holder.itemBinding.sticker4.setOnClickListener {
            viewModel.setSticker(stickers[3])
        }

    }


}
