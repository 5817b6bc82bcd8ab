/*
 * Carries the List<User?>? type to Gson despite runtime generic erasure.
 */
package com.belvevan.belvevan

import com.belvevan.belvevan.models.User
import com.google.gson.reflect.TypeToken

class ExitAppListType internal constructor(): TypeToken<List<User?>?>()
