/*
 * Auto-plays the video of each post row whose player lies fully inside the list's visible area,
 * and pauses all the others. Each time an adapter is set, a scroll listener is attached that runs
 * playAvailableVideos on every scroll-state change. That pass walks the visible adapter positions
 * and measures each row's video view on screen. It then starts or pauses the row through
 * PostsAdapter.ViewHolder. The layout manager must be a LinearLayoutManager, and the PostViewModel
 * must be set for onPageChanged to be notified.
 */
package com.belvevan.belvevan.ui.common

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CustomRecyclerView : RecyclerView {

    private var activity: Activity? = null
    private var postViewModel : PostViewModel? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    fun setPostViewModel(viewModel: PostViewModel) {
        postViewModel = viewModel
    }

    /**
     * The scroll listener is attached here, so video playback only reacts to scrolling once an
     * adapter is in place.
     */
    override fun setAdapter(adapter: Adapter<*>?) {
        super.setAdapter(adapter)
        addCustomOnScrollListener()
    }

    private fun addCustomOnScrollListener() {
        addOnScrollListener(object : OnScrollListener(){
            // Runs on every state change, including dragging, settling and idle, so playback is
            // re-evaluated both while the list moves and when it stops.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                playAvailableVideos()
            }
        })
    }

    fun playAvailableVideos() {

        // The cast throws if any other kind of layout manager is installed, which makes a
        // LinearLayoutManager a precondition.
        val manager = layoutManager as LinearLayoutManager
        val firstVisiblePosition = manager.findFirstVisibleItemPosition() // get first visible item
        val lastVisiblePosition = manager.findLastVisibleItemPosition() // get Last visible item

        // An empty or not yet laid out list reports -1 here, so the whole pass is skipped.
        if(firstVisiblePosition >= 0) {

            // Called once per pass, before any row is started or paused.
            postViewModel?.onPageChanged()

            val adapterItemForFrameRect = Rect()
            // This rectangle is the part of the list that is currently visible, and every player
            // is tested against it.
            getGlobalVisibleRect(adapterItemForFrameRect)

            // Both ends of the range are inclusive, so partly visible first and last rows are
            // checked too.
            for (currentPosition in firstVisiblePosition..lastVisiblePosition) { // iterate and find out if its unvisible or not
                try {
                    // Returns null for positions whose holder is not bound or laid out yet, and
                    // those positions are skipped.
                    val viewHolder = findViewHolderForAdapterPosition(currentPosition) as PostsAdapter.ViewHolder?

                    val atPositionLocation = intArrayOf(0,0)

                    if(viewHolder != null && currentPosition >= 0) {

                        viewHolder.getVideoView()?.let {
                            it.getLocationOnScreen(atPositionLocation) // location of video player on screen

                            // For example, a player at (0, 300) sized 1080×608 gives Rect(0, 300,
                            // 1080, 908). That rectangle fits inside a visible area of (0, 200,
                            // 1080, 2000), so the row plays.
                            val adapterItemFrame = Rect(
                                atPositionLocation[0],
                                atPositionLocation[1],
                                atPositionLocation[0] + it.width, // get video player's width
                                atPositionLocation[1] + it.height // get video player's height
                            )

                            // play video if the player lies fully inside the visible area of the list
                            if (adapterItemForFrameRect.contains(adapterItemFrame)) {
                                viewHolder.playWhenReady = true
                                viewHolder.startVideo()
                            } else {
                                // Pausing and clearing playWhenReady together keeps a row that
                                // scrolls partly off screen from restarting until it is fully
                                // visible again.
                                viewHolder.player?.pause() // if video is not visible, pause
                                viewHolder.playWhenReady = false
                            }
                        }


                    }
                } catch (e: Exception) {  }

            }
        }
    }


}
