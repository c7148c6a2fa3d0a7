/*
 * Builds a themed dialog with a title, an optional body view, a close button and a confirm image
 * button that a countdown can lock. The Builder collects settings, and create inflates the layout
 * and wires the listeners. TimeCount, a one-second CountDownTimer, swaps the confirm image button
 * for a text button showing the seconds left, then swaps them back when it ends. The duration sits
 * in a static field shared by every Builder and every dialog; isCountdown reads it and onFinish
 * clears it. setCutDownTime can be called before create to set the duration, or after it to
 * restart the count on the built layout.
 */
package org.wellavan.lib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dx.nhjt.anzhi.R;

/**
 * 有倒计时功能的dialog
 *
 */
public class WellaVanCountdownDialog extends Dialog {

    public WellaVanCountdownDialog(Context context) {
        super(context);
    }

    public WellaVanCountdownDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Reads the static duration that every Builder shares. It is true while any countdown is set
     * and not yet finished, not only this dialog's. onFinish, also run when a counting dialog is
     * dismissed, sets it back to 0.
     */
    public boolean isCountdown() {
        return Builder.mCountdownTimeSet > 0L;
    }

    /**
     * Holds settings until create; the Builder also keeps the inflated layout and the timer, so
     * setCutDownTime and TimeCount act on the last dialog it built.
     */
    public static class Builder {
        private Context context;
        private String title;
        private View contentView;

        /**
         * -1 means no confirm button was set; create then hides the whole left frame and builds no
         * timer.
         */
        private int confirmButtonImage = -1;
        DialogInterface.OnClickListener confirmButtonClickListener;
        DialogInterface.OnClickListener backButtonClickListener;

        private CountDownTimer mCountDownTimer = null;//为了计时

        /**
         * Null until create; setCutDownTime touches the views and the timer only once this is set.
         */
        private View mLayout = null;
        /**
         * Countdown length in milliseconds, static so that all Builders see one value; 0 means no
         * countdown.
         */
        public static long mCountdownTimeSet = 0;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int pTitle) {
            title = (String) context.getText(pTitle);
            return this;
        }

        public Builder setTitle(String pTitle) {
            title = pTitle;
            return this;
        }

        public Builder setContentView(View v) {
            contentView = v;
            return this;
        }

        /**
         * pDrawable is an image resource for the confirm button; the listener gets the dialog and
         * BUTTON_POSITIVE when it is clicked.
         */
        public Builder setConfirmButton(int pDrawable, OnClickListener listener) {
            confirmButtonImage = pDrawable;
            confirmButtonClickListener = listener;
            return this;
        }

        /**
         * The listener gets the dialog and BUTTON_NEGATIVE; nothing here dismisses the dialog, so
         * the listener must do that if it is wanted.
         */
        public Builder setCloseButton(OnClickListener listener) {
            backButtonClickListener = listener;
            return this;
        }

        //在create之后调用时会重新开始计时并刷新按钮
        public Builder setCutDownTime(long time) {
            // Stored first, so a call made before create only sets the duration that create will
            // use.
            mCountdownTimeSet = time;
            if (mLayout != null) {
                if (mCountDownTimer != null) {
                    // Cancelling the running timer before building a new one keeps two timers from
                    // writing to the same buttons.
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }
                if (mCountDownTimer == null) {
                    mCountDownTimer = new TimeCount(mCountdownTimeSet, 1000);//构造CountDownTimer对象
                }
                // With 0 the timer is built but not started, and the image button shows enabled at
                // once; with 5000 a five-second lock starts on it.
                if (mCountdownTimeSet != 0) {
                    mCountDownTimer.start();//开始计时
                    mLayout.findViewById(R.id.jt_dialog_btn_left_1).setVisibility(View.VISIBLE);
                    mLayout.findViewById(R.id.jt_dialog_btn_left).setVisibility(View.GONE);
                    mLayout.findViewById(R.id.jt_dialog_btn_left).setEnabled(false);
                } else {
                    mLayout.findViewById(R.id.jt_dialog_btn_left_1).setVisibility(View.GONE);
                    mLayout.findViewById(R.id.jt_dialog_btn_left).setVisibility(View.VISIBLE);
                    mLayout.findViewById(R.id.jt_dialog_btn_left).setEnabled(true);
                }
            }

            return this;
        }

        public WellaVanCountdownDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final WellaVanCountdownDialog dialog = new WellaVanCountdownDialog(context,
                    R.style.jtsdk_theme_dialog);
            // Inflated with a null parent, so its size comes from the layout params passed to
            // addContentView here.
            mLayout = inflater.inflate(R.layout.jt_layout_dialog_countdown, null);
            dialog.addContentView(mLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the dialog title
            ((TextView) mLayout.findViewById(R.id.jt_dialog_title)).setText(title);
            // set the confirm button
            if (confirmButtonImage != -1) {
                ((ImageButton) mLayout.findViewById(R.id.jt_dialog_btn_left))
                        .setImageResource(confirmButtonImage);

                if (confirmButtonClickListener != null) {
                    mLayout.findViewById(R.id.jt_dialog_btn_left)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    confirmButtonClickListener.onClick(
                                            dialog, DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
                // Only one of the two left buttons shows at a time: the text button while
                // counting, or the enabled image button when no countdown is set.
                if (mCountdownTimeSet == 0) {
                    mLayout.findViewById(R.id.jt_dialog_btn_left_1).setVisibility(View.GONE);
                    mLayout.findViewById(R.id.jt_dialog_btn_left).setVisibility(View.VISIBLE);
                    mLayout.findViewById(R.id.jt_dialog_btn_left).setEnabled(true);
                } else {
                    mLayout.findViewById(R.id.jt_dialog_btn_left_1).setVisibility(View.VISIBLE);
                    mLayout.findViewById(R.id.jt_dialog_btn_left).setVisibility(View.GONE);
                    mLayout.findViewById(R.id.jt_dialog_btn_left).setEnabled(false);
                }
                // Built only if no timer exists yet, from the duration in force at this moment.
                if (mCountDownTimer == null) {
                    mCountDownTimer = new TimeCount(mCountdownTimeSet, 1000);//构造CountDownTimer对象
                }
                if (mCountdownTimeSet != 0) {
                    mCountDownTimer.start();//开始计时
                }
            } else {
                // if no confirm button just set the visibility to GONE
                mLayout.findViewById(R.id.jt_dialog_frame_left).setVisibility(
                        View.GONE);
            }


            if (backButtonClickListener != null) {
                mLayout.findViewById(R.id.jt_dialog_btn_close)
                        .setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                backButtonClickListener.onClick(dialog,
                                        DialogInterface.BUTTON_NEGATIVE);
                            }
                        });
            }

            // Dismissing or cancelling the dialog ends a countdown that still runs (its text button
            // shows) at once, so the timer does not outlive the dialog or reset the shared
            // duration of a later one. A count that has ended is left alone.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface d) {
                    if (mCountDownTimer != null && mLayout.findViewById(R.id.jt_dialog_btn_left_1)
                            .getVisibility() == View.VISIBLE) {
                        mCountDownTimer.cancel();
                        mCountDownTimer.onFinish();
                    }
                }
            });

            // set the dialog's content area with the specified contentView
            dialog.setContentView(mLayout);
            // The supplied view replaces every child of the content area; without one, the
            // layout's own content stays.
            if (contentView != null) {
                // add the contentView to the dialog body
                ((LinearLayout) mLayout.findViewById(R.id.jt_dialog_content))
                        .removeAllViews();
                ((LinearLayout) mLayout.findViewById(R.id.jt_dialog_content))
                        .addView(contentView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return dialog;
        }


        /*这里的代码是用来倒计时*/
        /* 定义一个倒计时的内部类 */
        class TimeCount extends CountDownTimer {
            /**
             * create and setCutDownTime pass 1000 as the interval, so onTick runs about once a
             * second.
             */
            public TimeCount(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
            }

            @Override
            public void onFinish() {//计时完毕时触发
                // Restores the enabled image button and hides the text button, leaving its text at
                // zero seconds.
                mLayout.findViewById(R.id.jt_dialog_btn_left).setVisibility(View.VISIBLE);
                mLayout.findViewById(R.id.jt_dialog_btn_left).setEnabled(true);
                mLayout.findViewById(R.id.jt_dialog_btn_left_1).setVisibility(View.GONE);
                ((Button) mLayout.findViewById(R.id.jt_dialog_btn_left_1)).setText("您正（被）挑战中，请稍等0秒");
                // Clearing the static duration makes isCountdown false and makes the next create
                // on any Builder show the image button at once, unless a new time is set.
                mCountdownTimeSet = 0;
            }

            @Override
            public void onTick(long millisUntilFinished) {//计时过程显示
                // Reasserts the locked state on each tick, then shows the wait text with whole
                // seconds left by integer division; for example, 9400 ms left shows 9.
                mLayout.findViewById(R.id.jt_dialog_btn_left).setEnabled(false);
                mLayout.findViewById(R.id.jt_dialog_btn_left).setVisibility(View.GONE);
                mLayout.findViewById(R.id.jt_dialog_btn_left_1).setVisibility(View.VISIBLE);
                ((Button) mLayout.findViewById(R.id.jt_dialog_btn_left_1)).setText("您正（被）挑战中，请稍等" + millisUntilFinished / 1000 + "秒");
            }
        }
    }
}
