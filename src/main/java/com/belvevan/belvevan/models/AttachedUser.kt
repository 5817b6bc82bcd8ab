package com.belvevan.belvevan.models

/**
 * A user marked on a photo. render_data is a RenderData object as a JSON string; viewId is the
 * mention view's id on the edited photo.
 */
data class AttachedUser(
    val id: Int,
    val username: String,
    val render_data: String,
    val viewId: Int
)
