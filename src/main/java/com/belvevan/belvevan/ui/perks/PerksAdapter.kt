/*
 * Binds a mutable list of Post perks to RecyclerView rows. Each bind fills the data binding, sets
 * the duration and expiration chips, starts an expiration countdown, and either reveals the perk
 * or blurs it behind a button. That button reveals the perk, counts a view and starts the duration
 * countdown. Countdowns live on the ViewHolder and are cancelled at the start of each rebind, so a
 * recycled row drops the previous perk's timer. Comment watchers are tracked per EditText so the
 * old perk's watcher is detached first. Binding the last row of the current page asks
 * PerksViewModel for the next page.
 */
package com.belvevan.belvevan.ui.perks

import android.graphics.BlurMaskFilter
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.transition.Fade
import android.transition.Slide
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.belvevan.belvevan.App
import com.belvevan.belvevan.R
import com.belvevan.belvevan.databinding.PerksItemBinding
import com.belvevan.belvevan.models.Post
import com.belvevan.belvevan.ui.common.CommentsFragment
import com.belvevan.belvevan.ui.common.CommentsViewModel
import com.belvevan.belvevan.ui.common.ContentDataFragment
import com.belvevan.belvevan.ui.common.ContentDataType
import com.belvevan.belvevan.ui.common.LocationFragment
import com.belvevan.belvevan.ui.common.PostViewModel
import com.belvevan.belvevan.ui.common.bottom_sheet_dialogs.OptionsBottomSheetDialogFragment
import com.belvevan.belvevan.ui.profile.ProfileContainerFragment

/**
 * State that must survive recycling (showing, isDeleted, timeWhenDurationTimerWasStarted,
 * commentToSend, commentIdToReply) is written onto the Post objects in perks, not onto the rows,
 * so a rebind picks it up again.
 */
class PerksAdapter(
    var perks: MutableList<Post>, var fragmentManager: FragmentManager, var context: AppCompatActivity?,
    private var postViewModel: PostViewModel, var commentsViewModel: CommentsViewModel, var perksViewModel: PerksViewModel
) : RecyclerView.Adapter<PerksAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView adds the row to itself when it lays it out.
        val itemBinding = PerksItemBinding.inflate(layoutInflater, parent, false)

        return ViewHolder(itemBinding)
    }


    /**
     * executePendingBindings applies the binding values at once, before the manual visibility,
     * blur and listener changes made below.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val perk = perks[position]
        holder.itemBinding.perk = perk
        holder.itemBinding.postViewModel = postViewModel
        holder.itemBinding.fragmentManager = fragmentManager
        holder.itemBinding.executePendingBindings()

        setPickers(holder.itemBinding, perk)
        setExpirationTimer(holder, perk)

        val blurBtn = holder.itemBinding.blurBtn
        val perkText  = holder.itemBinding.perkText
        val perkLocation = holder.itemBinding.perkLocation

//      Perks stay blurred until opened; the user's own perks are always shown
        if((perk.showing == 1 && !perk.isDeleted) || perk.user_id == App.myProfile?.id) {
            hideBlurFromTextView(perkText)
            hideBlurFromTextView(perkLocation)
            blurBtn.visibility = View.GONE
            // A duration countdown runs only for another user's revealed perk; the owner's own
            // perk never counts down here.
            if (perk.duration_timer != 0) {
                if(perk.user_id != App.myProfile?.id) {
                    setDurationTimer(holder, perk)
                }
            }
        } else {
            // The blur radius is half the text size, so 16px text gets an 8px NORMAL blur that
            // hides the characters but keeps the shape of the lines.
            perkText.paint.maskFilter = BlurMaskFilter((perkText.textSize / 2), BlurMaskFilter.Blur.NORMAL)
            perkLocation.paint.maskFilter = BlurMaskFilter(
                (perkLocation.textSize / 2),
                BlurMaskFilter.Blur.NORMAL
            )
            blurBtn.visibility = View.VISIBLE

            blurBtn.setOnClickListener {
                hideBlurFromTextView(perkText)
                hideBlurFromTextView(perkLocation)
                blurBtn.visibility = View.GONE

                //              Несмотря на то, что буква не была фактически просмотрена (прочитана) сейчас, пользователь
//              открыл ее и ей соответственно нужно добавить 'views' на 1
                postViewModel.postView(perk)
//              Указываем, что перк уже был открыт и нет необходимости открывать еще раз
                perk.showing = 1

                //              Начав отображать перк - запускаем таймер на его длительность
                setDurationTimer(holder, perk)

                // setComments runs again because showing is now 1, so the comment preview and the
                // send box, which depend on showing, can appear without a full rebind.
                setComments(holder.itemBinding, perk)
            }
        }

        // Runs on every bind so a recycled row never keeps the comment state or watcher of the
        // perk it showed before.
        setComments(holder.itemBinding, perk)


        // The options overlay can only be opened on a revealed perk; a tap on a blurred one does
        // nothing.
        holder.itemBinding.rightSideOfPerk.setOnClickListener {
            if(perk.showing == 1) {
                holder.itemBinding.optionsByTap.visibility = View.VISIBLE
            }
        }

//      The options overlay is hidden until the perk is tapped
        val optionsByTap = holder.itemBinding.optionsByTap
        // Reset on every bind so a recycled row does not inherit an open overlay from its previous
        // perk.
        optionsByTap.visibility = View.GONE

        holder.itemBinding.optionsByTap.setOnClickListener {
            holder.itemBinding.optionsByTap.visibility = View.GONE
        }

        // Paging trigger: with offset 0 and limit 20, binding position 19 requests the next page.
        // It fires only for that exact position, so scrolling past the row without binding it
        // requests nothing.
        if(position == perksViewModel.offset + perksViewModel.limit - 1) {
            perksViewModel.goToNextPage()
        }
    }


    override fun getItemCount(): Int {
        return perks.size
    }


    /**
     * Listeners are set once per holder and look up the perk by adapter position at click time, so
     * they stay correct after recycling. NO_POSITION is skipped because it means the row has no
     * current item in the adapter.
     */
    inner class ViewHolder(var itemBinding: PerksItemBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        /**
         * Kept per holder so setExpirationTimer and setDurationTimer can cancel the countdown left
         * over from the perk this row showed before.
         */
        var expirationTimer: CountDownTimer? = null
        var durationTimer: CountDownTimer? = null


        init {
            itemBinding.userPhoto.setOnClickListener {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    openProfile(perks[getAdapterPosition()].user_id)
                }
            }

            itemBinding.fullName.setOnClickListener {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    openProfile(perks[getAdapterPosition()].user_id)
                }
            }

            itemBinding.readsBtn.setOnClickListener {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    showViews(perks[getAdapterPosition()])
                }
            }

            itemBinding.likesBtn.setOnClickListener {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    showLikes(perks[getAdapterPosition()])
                }
            }

            itemBinding.optionsButton.setOnClickListener {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    showBottomSheetDialog(perks[getAdapterPosition()])
                }
            }

            itemBinding.perkLocation.setOnClickListener {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) showLocation(perks[getAdapterPosition()])
            }
        }
    }



    /**
     * Clearing the mask filter undoes the blur set in onBindViewHolder; the view is also switched
     * to a software layer.
     */
    private fun hideBlurFromTextView(textView: TextView) {
        textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        textView.paint.maskFilter = null
    }



    /**
     * The profile is added on top of fragment_container, not replacing it, and goes on the back
     * stack, so Back returns to the list as it was.
     */
    private fun openProfile(id: Int) {
        val fragment = ProfileContainerFragment.newInstance(id)

        fragment.enterTransition = Slide()

        fragment.exitTransition = Slide()

        fragmentManager.beginTransaction().add(R.id.fragment_container, fragment)
            .addToBackStack(null).commit()

    }

    /**
     * With duration 10 and no expiration, the top chip shows the duration text for 10. If an
     * expiration also exists, the duration moves to the bottom chip. The expiration chip is
     * visible only when expiration_timer is non-zero and show_timer is 1; its text comes from
     * setExpirationTimer.
     */
    private fun setPickers(binding: PerksItemBinding, perk: Post) {
        // Set chip pickers for Duration and Expiration settings
        if (perk.duration_timer != 0) {
            if (perk.expiration_timer == 0) {
                binding.chipDuration.visibility = View.VISIBLE
                binding.chipDurationBottom.visibility = View.GONE
                binding.chipDuration.text = App.applicationContext().getString(
                    R.string.perk_duration,
                    perk.duration_timer.toString()
                )
            } else {
                binding.chipDurationBottom.visibility = View.VISIBLE
                binding.chipDuration.visibility = View.GONE
                binding.chipDurationBottom.text = App.applicationContext().getString(
                    R.string.perk_duration,
                    perk.duration_timer.toString()
                )
            }
        } else {
            binding.chipDuration.visibility = View.GONE
            binding.chipDurationBottom.visibility = View.GONE
        }

        if (perk.expiration_timer != 0 && perk.show_timer == 1) {
            binding.chipExpiration.visibility = View.VISIBLE
        } else {
            binding.chipExpiration.visibility = View.GONE
        }
    }

    /**
     * Times are in seconds since the epoch. For expiration_timer 3600 and a perk uploaded 1000 s
     * ago, 2600 s remain and the chip ticks once per second. When it reaches zero, the perk is
     * marked deleted and sent to deletePerk.
     */
    private fun setExpirationTimer(holder: ViewHolder, perk: Post) {
        holder.expirationTimer?.cancel()
        holder.expirationTimer = null

        if (perk.expiration_timer != 0) {
            val timePassedFromCreationPerk: Long = ((System.currentTimeMillis() / 1000) - perk.upload_time)
            val perkExpirationTime = perk.expiration_timer - timePassedFromCreationPerk
//          Проверяем, не истекло ли время таймера
            if(perkExpirationTime > 0) {
                holder.expirationTimer = object : CountDownTimer(
                    perkExpirationTime * 1000,
                    1000
                ) {
                    override fun onTick(millisUntilFinished: Long) {
                        val text = getExpirationString(millisUntilFinished / 1000)
                        holder.itemBinding.chipExpiration.text = text
                    }

                    override fun onFinish() {
                        holder.itemBinding.chipExpiration.text = App.applicationContext().getString(R.string.perk_expiration, "EXPIRED")
                        perk.isDeleted = true
                        perk.deletingMessageHasBeenRequested = false
                        perksViewModel.deletePerk(perk)
                    }
                }.start()
            } else {
                // An already expired perk only gets the EXPIRED label; no delete request is made
                // from this branch.
                holder.itemBinding.chipExpiration.text = App.applicationContext().getString(R.string.perk_expiration, "EXPIRED")
            }
        }
    }

    /**
     * For 3725 s this gives 1 h, 2 min, 5 s, formatted as 01:02:05. Hours are not wrapped at 24,
     * so 90000 s shows as 25:00:00.
     */
    fun getExpirationString(seconds: Long): String {
        val hours = seconds / 3600
        val minutes = seconds / 60 % 60
        val remainingSec = seconds / 1 % 60
        return App.applicationContext().getString(
            R.string.perk_expiration,
            "${addZero(hours)}:${addZero(minutes)}:${addZero(remainingSec)}"
        )
    }

    /**
     * Pads only single digits: 7 becomes 07, while 100 stays 100.
     */
    private fun addZero(time: Long): String {
        return if (time < 10) "0$time" else time.toString()
    }

    /**
     * Remaining time is duration_timer minus the seconds since timeWhenDurationTimerWasStarted.
     * With duration 30 started 12 s ago, the countdown runs for 18 s. If the result is zero or
     * less, CountDownTimer calls onFinish at once on start.
     */
    private fun setDurationTimer(holder: ViewHolder, it: Post) {
//        Очищаем таймер длительности
        holder.durationTimer?.cancel()
        holder.durationTimer = null
//        Устанавливаем новый таймер
        if (it.duration_timer != 0) {
//           Определяем продолжительность таймера. Обычно это значение поля 'it.duration_timer'
            var durationOfTimer: Long = it.duration_timer.toLong()
//            Если таймер уже запускался, продолжительность уменьшается на прошедшее с тех пор время
            if(it.timeWhenDurationTimerWasStarted != null) {
                durationOfTimer -= (System.currentTimeMillis() / 1000) - it.timeWhenDurationTimerWasStarted!!
            }
//          Создаем таймер
            holder.durationTimer = object : CountDownTimer(durationOfTimer * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // While the app is paused, the countdown stops itself on the next tick. It
                    // stores that moment as the start time, so the next call subtracts only the
                    // time since the pause from the full duration.
                    if(App.paused) {
                        this.cancel()

//                        Записываем время, когда была поставлена пауза
                        it.timeWhenDurationTimerWasStarted = System.currentTimeMillis() / 1000
                    }
                }

                override fun onFinish() {
//                    Удаляем локально это сообщение.
                    it.isDeleted = true
                    // Rebinding every row makes this one blurred again, since isDeleted now fails
                    // the reveal check unless the perk is the viewer's own.
                    notifyDataSetChanged()

//                    Удаляем в базе данных, если остался последний просмотр
                    if (it.views == 1) {
                        it.deletingMessageHasBeenRequested = false
                        perksViewModel.deletePerk(it)
                    }

                    // A view is posted after the countdown ends whether or not the delete request
                    // was made.
                    postViewModel.postView(it)
                }
            }.start()

//          Запоминаем время запуска таймера
            if (it.timeWhenDurationTimerWasStarted == null) {
                it.timeWhenDurationTimerWasStarted = System.currentTimeMillis() / 1000
            }
        }
    }

    /**
     * One watcher per comment EditText, so setComments can detach the previous perk's watcher
     * before adding a new one.
     */
    private val commentTextWatchers = HashMap<View, TextWatcher>()

    private fun setComments(binding: PerksItemBinding, perk: Post) {
        // Runs first so the clear() below and any later typing cannot write into the previous
        // perk's commentToSend.
        commentTextWatchers.remove(binding.commentEditText)?.let { binding.commentEditText.removeTextChangedListener(it) }
        // Set last comment
        if ((perk.comments_private == 1 || perk.showing != 1) && perk.user_id != App.myProfile?.id) { // 1 - private
            binding.lastComment.visibility = View.GONE
            binding.moreComments.visibility = View.GONE
        } else if (perk.last_comment != null) {
            binding.lastComment.visibility = View.VISIBLE
            // These listeners read last_comment when tapped, not when bound.
            binding.lastCommentUserPhoto.setOnClickListener { openProfile(perk.last_comment!!.user_id) }
            binding.lastCommentFullName.setOnClickListener { openProfile(perk.last_comment!!.user_id) }
            // The reply target is stored on the perk, and the send button passes it to postComment
            // as commentIdToReply.
            binding.lastCommentReply.setOnClickListener {
                perk.commentIdToReply = perk.last_comment?.id
                binding.root.findViewById<View>(R.id.replyLayout).visibility = View.VISIBLE
                binding.root.findViewById<TextView>(R.id.replyText).text = perk.last_comment?.username
                binding.commentEditText.requestFocus()
            }

            // The more link appears only for two or more comments, because one is already shown
            // inline.
            if (perk.comments_count > 1) {
                binding.moreComments.apply {
                    this.visibility = View.VISIBLE
                    setOnClickListener {
                        showComments(perk)
                    }
                }
            } else {
                binding.moreComments.visibility = View.GONE
            }
        } else {
            binding.lastComment.visibility = View.GONE
            binding.moreComments.visibility = View.GONE
        }

        //Send comment
        if (perk.comments == 1 && perk.showing == 1 || perk.user_id == App.myProfile?.id) {
            binding.commentSendLayout.visibility = View.VISIBLE
            // The old watcher is already removed, so this clear() does not reach any perk's
            // commentToSend.
            binding.commentEditText.text.clear()
            val commentWatcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Keeps commentToSend in step with the field and enables the send button only for
                // non-empty text.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (!s.isNullOrEmpty()) {
                        perk.commentToSend = s.toString()
                        binding.commentBtn.isEnabled = true
                    } else {
                        perk.commentToSend = null
                        binding.commentBtn.isEnabled = false
                    }
                }
            }
            commentTextWatchers[binding.commentEditText] = commentWatcher
            binding.commentEditText.addTextChangedListener(commentWatcher)

            binding.commentBtn.setOnClickListener {
                // Sends the perk's stored commentToSend together with any reply target set from
                // the last-comment reply button.
                commentsViewModel.postComment(perk, perk.commentIdToReply, false)
            }
        } else {
            binding.commentSendLayout.visibility = View.GONE
        }
    }

    /**
     * Uses the activity's support FragmentManager and the overlap_host_fragment container. If
     * context is null, nothing is shown.
     */
    private fun showComments(perk: Post) {
        val fragment = CommentsFragment.newInstance(perk, false);
        fragment.enterTransition = Fade()
        fragment.exitTransition = Fade()
        context?.supportFragmentManager?.beginTransaction()
            ?.add(R.id.overlap_host_fragment, fragment)?.addToBackStack(null)?.commit()
    }

    /**
     * The perk's views_private flag is handed to the list so it can apply the perk's view privacy.
     */
    private fun showViews(perk: Post) {
        val fragment = ContentDataFragment.newInstance(
            perk,
            ContentDataType.VIEW,
            perk.views_private,
            false
        );
        fragment.enterTransition = Fade()
        fragment.exitTransition = Fade()
        context?.supportFragmentManager?.beginTransaction()
            ?.add(R.id.overlap_host_fragment, fragment)?.addToBackStack(null)?.commit()
    }

    /**
     * Same as showViews, but for likes and the likes_private flag.
     */
    private fun showLikes(perk: Post) {
        val fragment = ContentDataFragment.newInstance(
            perk,
            ContentDataType.LIKE,
            perk.likes_private,
            false
        );
        fragment.enterTransition = Fade()
        fragment.exitTransition = Fade()
        context?.supportFragmentManager?.beginTransaction()
            ?.add(R.id.overlap_host_fragment, fragment)?.addToBackStack(null)?.commit()
    }

    /**
     * The sheet is shown through the adapter's fragmentManager, not the activity's.
     */
    private fun showBottomSheetDialog(post: Post) {
        val bottomSheetFragment = OptionsBottomSheetDialogFragment.newInstance(
            post,
            null,
            false,
            postViewModel,
            null
        )
        bottomSheetFragment.show(fragmentManager, "OptionsBottomSheetDialog");
    }

    /**
     * Opens the perk's lat and lon in a fragment that slides in from the end edge, on the back
     * stack like the profile.
     */
    private fun showLocation(perk: Post) {
        val fragment = LocationFragment.newInstance(perk.lat, perk.lon);
        fragment.enterTransition = Slide(Gravity.END)
        fragment.exitTransition = Slide(Gravity.END)
        fragmentManager.beginTransaction().add(R.id.fragment_container, fragment)
            .addToBackStack(null).commit()
    }

}
