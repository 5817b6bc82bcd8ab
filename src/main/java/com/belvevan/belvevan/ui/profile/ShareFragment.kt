/*
 * Shows a share prompt with two messages drawn in colorShareText and set off by a quote image, and
 * offers a plain-text share through ShareCompat. The close button, the close text and the turn-off
 * control all dismiss it by removing this fragment from its parent's FragmentManager. The share
 * button builds a text/plain intent with the share_be_perk string and starts it only when some
 * installed activity can handle it.
 */
package com.belvevan.belvevan.ui.profile

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.belvevan.belvevan.App
import com.belvevan.belvevan.R
import com.google.android.material.button.MaterialButton

class ShareFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_share, container, false)
    }

    @SuppressLint("ResourceAsColor")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageButton>(R.id.closeBtn).setOnClickListener{
            removeThisFragment()
        }
        requireView().findViewById<TextView>(R.id.closeText).setOnClickListener{
            removeThisFragment()
        }
        requireView().findViewById<TextView>(R.id.turnOffBtn).setOnClickListener{
            removeThisFragment()
        }

        val color = ContextCompat.getColor(App.applicationContext(), R.color.colorShareText)
        val quoteDr = ContextCompat.getDrawable(App.applicationContext(), R.drawable.quote)
        // Sizes the quote drawable as a square one line of shareMessage1 high; an ImageSpan draws
        // a drawable within its bounds, so they are set before the span is made.
        quoteDr?.setBounds(0, 0, requireView().findViewById<TextView>(R.id.shareMessage1).lineHeight, requireView().findViewById<TextView>(R.id.shareMessage1).lineHeight)
        val spanQuote = ImageSpan(quoteDr!!)

        var builder = SpannableStringBuilder()
        // A single space acts as the placeholder character that the image span covers at index 0
        // to 1.
        builder.append(" ")
        builder.setSpan(spanQuote, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val spannableString1 = ForegroundColorSpan(color)
        val start = builder.length
        builder.append(requireContext().getString(R.string.share_message1))
        // The color starts after the quote, so only the message text is tinted.
        builder.setSpan(spannableString1, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        requireView().findViewById<TextView>(R.id.shareMessage1).text = builder

        // A fresh builder is used for the second message, which puts the quote at the end; the
        // same ImageSpan instance is attached again.
        builder = SpannableStringBuilder()
        val spannableString2 = ForegroundColorSpan(color)
        val start2 = builder.length
        builder.append(requireContext().getString(R.string.share_message3))
        builder.setSpan(spannableString2, start2, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.append(" ")
        // Covers just the trailing space appended above, so the quote follows the text.
        builder.setSpan(spanQuote, builder.length - 1, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<TextView>(R.id.shareMessage3).text = builder

        requireView().findViewById<MaterialButton>(R.id.shareBtn).setOnClickListener {
            val shareIntent = ShareCompat.IntentBuilder.from(requireActivity())
                .setType("text/plain")
                .setText(requireContext().getString(R.string.share_be_perk))
                .intent
            // resolveActivity returns null when no app handles text/plain, in which case
            // startActivity would throw ActivityNotFoundException, so the tap then does nothing.
            if (shareIntent.resolveActivity(requireActivity().packageManager) != null) {
                startActivity(shareIntent)
            }
        }
    }

    /**
     * Builds and commits a transaction on the parent's manager that removes this fragment; commit
     * schedules the removal rather than running it at once.
     */
    private fun removeThisFragment() {
        val fragmentManager = parentFragmentManager.beginTransaction()
        fragmentManager?.remove(this)
        fragmentManager?.commit()
    }
}
