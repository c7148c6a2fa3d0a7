/*
 * Builds a themed dialog with a title, an optional body view and up to three buttons: a confirm
 * image button, an ignore image button and a close button. The Builder stores images and listeners
 * through chained setters. create then inflates the layout and hides the frame of each image
 * button whose image was not set. It also forwards clicks to the listeners with the dialog and a
 * button constant, and fills the content area. Nothing here dismisses the dialog on a click; each
 * listener decides.
 */
package org.wellavan.lib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dx.nhjt.anzhi.R;

/**
 * 带确认、忽略和关闭按钮的dialog
 *
 */
public class WellaVanDialog extends Dialog {

    public WellaVanDialog(Context context) {
        super(context);
    }

    public WellaVanDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The chained setters only store values; none take effect until create, and each create builds
     * a new dialog and layout from them.
     */
    public static class Builder {
        private Context context;
        private String title;
        private View contentView;


        /**
         * -1 marks the button as unset, which makes create hide its frame; any other value is used
         * as an image resource.
         */
        private int confirmButtonImage = -1;
        private int ignoreButtonImage = -1;
        DialogInterface.OnClickListener confirmButtonClickListener;
        DialogInterface.OnClickListener ignoreButtonClickListener;
        DialogInterface.OnClickListener backButtonClickListener;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int pTitle) {
            // Reads a string resource through the context given to the Builder.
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

        public Builder setConfirmButton(int pDrawable, OnClickListener listener) {
            confirmButtonImage = pDrawable;
            confirmButtonClickListener = listener;
            return this;
        }

        /**
         * Ignore clicks reach the listener with BUTTON_NEGATIVE, the same constant the close
         * button sends, so callers tell the two apart by which listener fired.
         */
        public Builder setIgnoreButton(int pDrawable, OnClickListener listener) {
            ignoreButtonImage = pDrawable;
            ignoreButtonClickListener = listener;
            return this;
        }

        public Builder setCloseButton(OnClickListener listener) {
            backButtonClickListener = listener;
            return this;
        }

        public WellaVanDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final WellaVanDialog dialog = new WellaVanDialog(context,
                    R.style.jtsdk_theme_dialog);
            // Inflated without a parent; addContentView and then setContentView attach it to the
            // dialog window.
            View layout = inflater.inflate(R.layout.jt_layout_dialog_competiton, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the dialog title
            ((TextView) layout.findViewById(R.id.jt_dialog_title)).setText(title);
            // set the confirm button
            if (confirmButtonImage != -1) {
                ((ImageButton) layout.findViewById(R.id.jt_dialog_btn_left))
                        .setImageResource(confirmButtonImage);
                // If an image is set with a null listener, the button shows but this code gives it
                // no click handler.
                if (confirmButtonClickListener != null) {
                    layout.findViewById(R.id.jt_dialog_btn_left)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    confirmButtonClickListener.onClick(
                                            dialog, DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.jt_dialog_frame_left).setVisibility(
                        View.GONE);
            }
            // set the ignore button
            if (ignoreButtonImage != -1) {
                ((ImageButton) layout.findViewById(R.id.jt_dialog_btn_right))
                        .setImageResource(ignoreButtonImage);
                if (ignoreButtonClickListener != null) {
                    layout.findViewById(R.id.jt_dialog_btn_right)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    ignoreButtonClickListener.onClick(
                                            dialog, DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                // if no ignore button just set the visibility to GONE
                layout.findViewById(R.id.jt_dialog_frame_right).setVisibility(
                        View.GONE);
                // Without an ignore button, both its frame and jt_dialog_frame_view are hidden;
                // without a confirm button, only the left frame is hidden.
                layout.findViewById(R.id.jt_dialog_frame_view).setVisibility(
                        View.GONE);
            }


            // With no close listener, this code gives the close button no click handler.
            if (backButtonClickListener != null) {
                layout.findViewById(R.id.jt_dialog_btn_close)
                        .setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                backButtonClickListener.onClick(dialog,
                                        DialogInterface.BUTTON_NEGATIVE);
                            }
                        });
            }

            // set the dialog's content area with the specified contentView
            dialog.setContentView(layout);
            // A supplied body view replaces every child of jt_dialog_content; a view that already
            // has a parent cannot be added to a second one.
            if (contentView != null) {
                // add the contentView to the dialog body
                ((LinearLayout) layout.findViewById(R.id.jt_dialog_content))
                        .removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.jt_dialog_content))
                        .addView(contentView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return dialog;
        }
    }
}
