package com.belvevan.belvevan.utils

import android.text.style.ClickableSpan

/**
 * A tappable span for mentions and hashtags; each subclass says in onClick what a tap opens.
 */
abstract class CustomClickableSpan : ClickableSpan()
