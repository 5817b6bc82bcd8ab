/*
 * Shared view helpers for fading, dp conversion, editing the "@" mention at an EditText cursor,
 * and clickable "@name" and "#tag" spans. findWherePutMention deletes the typed partial name, so
 * findMention must read it first. Span clicks add a profile or hashtag fragment to the given
 * container.
 */
package com.belvevan.belvevan.utils

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.transition.Fade
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.fragment.app.FragmentManager
import com.belvevan.belvevan.ui.profile.ProfileContainerFragment
import com.belvevan.belvevan.ui.search.HashtagFragment

object ViewUtils {

  /**
   * Sets VISIBLE before fading to full alpha, so a view left GONE by hideView shows again.
   */
  fun showView(view: View, duration: Long) {
    view.visibility = View.VISIBLE
    ViewCompat.animate(view)
      .alpha(1f)
      .setDuration(duration)
      .setListener(null)
  }

  /**
   * Visibility turns GONE only when the fade ends; a cancelled fade leaves the view VISIBLE at its
   * partial alpha.
   */
  fun hideView(view: View, duration: Long) {
    ViewCompat.animate(view)
      .alpha(0f)
      .setDuration(duration)
      .setListener(object : ViewPropertyAnimatorListener {
        override fun onAnimationEnd(view: View?) {
          view?.visibility = View.GONE
        }

        override fun onAnimationCancel(view: View?) {
        }

        override fun onAnimationStart(view: View?) {
        }
      })
      .start()
  }

  /**
   * The argument is in dp, and the result is truncated; e.g. 10 at density 2.75 gives 27.5,
   * returned as 27.
   */
  fun dpToPx(context: Context, px: Int): Int {
    return TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP, px.toFloat(),
      context.resources.displayMetrics
    ).toInt()
  }

  fun findMention(editText: EditText): String {
    var mention: String = ""
    if (editText.text.contains('@') &&
      editText.selectionStart - editText.selectionEnd == 0
    ) {
      for (i in editText.selectionStart - 1 downTo 0) {
        if (editText.text[i] == '@') {
          mention = editText.text.substring(i + 1 until editText.selectionStart)
        } else if (editText.text[i] == ' ') {
          break
        }
      }
    }

    return mention
  }

  fun findWherePutMention(editText: EditText): Int {
    var i = editText.selectionStart - 1
    while (i >= 0) {
      if (editText.text[i] == '@') {
        i++
        break
      }
      i--
    }
    // no '@' before the cursor: delete from the start of the text
    if (i < 0) {
      i = 0
    }
    editText.text.delete(i, editText.selectionStart)

    return i
  }

  fun defineMentions(ssb: SpannableStringBuilder, fragmentManager: FragmentManager,
                     fragmentContainer: Int) {
    val patternMention = "@([A-Za-z0-9_]+)".toRegex()
    if (patternMention.containsMatchIn(ssb)) {
      val matchesMention = patternMention.findAll(ssb)
      matchesMention.forEach {
        // The span ends at range.last + 1 because match ranges are inclusive but setSpan's end is
        // exclusive. On click, the span's bounds are read back from the TextView, and the '@' is
        // skipped to get the name.
        ssb.setSpan(object : CustomClickableSpan() {
          override fun onClick(widget: View) {
            val tv = widget as TextView
            val s = tv.text as Spanned
            val start = s.getSpanStart(this)
            val end = s.getSpanEnd(this)
            val fragment = ProfileContainerFragment
              .newInstance(s.subSequence(start + 1, end).toString())
            fragment.apply {
              enterTransition = Fade()
              exitTransition = Fade()
            }
            fragmentManager.beginTransaction()
              .add(fragmentContainer, fragment)
              .addToBackStack(null)
              .commit()
          }
        }, it.range.first, it.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      }
    }
  }

  fun defineHashtags(ssb: SpannableStringBuilder, fragmentManager: FragmentManager,
                     fragmentContainer: Int) {
    val patternHashtag = "#([A-Za-z0-9_]+)".toRegex()
    if (patternHashtag.containsMatchIn(ssb)) {
      val matchesHashtags = patternHashtag.findAll(ssb)
      matchesHashtags.forEach {
        // Works like mentions: the click skips the '#' and adds a HashtagFragment on the back
        // stack.
        ssb.setSpan(object : CustomClickableSpan() {
          override fun onClick(widget: View) {
            val tv = widget as TextView
            val s = tv.text as Spanned
            val start = s.getSpanStart(this)
            val end = s.getSpanEnd(this)
            val fragment = HashtagFragment
              .newInstance(s.subSequence(start + 1, end).toString())
            fragment.apply {
              enterTransition = Fade()
              exitTransition = Fade()
            }
            fragmentManager.beginTransaction()
              .add(fragmentContainer, fragment)
              .addToBackStack(null)
              .commit()
          }
        }, it.range.first, it.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      }
    }
  }
}
