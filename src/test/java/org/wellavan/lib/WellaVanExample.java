/*
 * Runs the library the way a caller would, printing each step instead of asserting. It fills the
 * shared manager's arena list, turns each entry into a row of a vertical list and shows that list
 * in a plain dialog, then clicks its confirm button. It then shows a countdown dialog and moves
 * the clock one second at a time, printing the counter text, until the confirm image appears, and
 * clicks it. One listener serves every button and dismisses whichever dialog calls it.
 */
package org.wellavan.lib;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dx.nhjt.anzhi.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * An example of a caller's part, with Robolectric as the Android host. It asserts nothing and is
 * left out of the plain test run: mvn -q test -Dtest=WellaVanExample
 */
@RunWith(RobolectricTestRunner.class)
public class WellaVanExample {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // getInstance() returns one shared manager, so these entries are appended after any it
        // already holds.
        WellaVanNetPkEntryManager ranks = WellaVanNetPkEntryManager.getInstance();
        // Arguments run userId, rank, score, level, show, nick, params, in the order the manager
        // test reads them back.
        ranks.addArenaRank("1001", "1", "980", "12", "1", "小明", null);
        ranks.addArenaRank("1002", "2", "870", "10", "1", "小红", null);
        ranks.addArenaRank("1003", "3", "760", "9", "1", "小刚", null);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (WellaVanNetPkEntry entry : ranks.getArenaRankList()) {
            TextView row = new TextView(activity);
            // The first row reads "1. 小明 980".
            row.setText(entry.mRank + ". " + entry.mNick + " " + entry.mScore);
            list.addView(row);
            System.out.println("arena rank: " + row.getText());
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                System.out.println("listener got " + dialog.getClass().getSimpleName()
                        + ", which = " + which);
                // Dismissing here closes the dialog whose button was clicked, so the same listener
                // works for both dialogs.
                dialog.dismiss();
            }
        };

        WellaVanDialog dialog = new WellaVanDialog.Builder(activity).setTitle("竞技场排行")
                .setContentView(list)
                .setConfirmButton(android.R.drawable.ic_media_play, listener)
                .setIgnoreButton(android.R.drawable.ic_delete, listener)
                .setCloseButton(listener).create();
        dialog.show();
        System.out.println("rank dialog shown; clicking confirm");
        dialog.findViewById(R.id.jt_dialog_btn_left).performClick();

        WellaVanCountdownDialog countdown = new WellaVanCountdownDialog.Builder(activity)
                .setTitle("挑战").setConfirmButton(android.R.drawable.ic_media_play, listener)
                .setCloseButton(listener).setCutDownTime(3000).create();
        countdown.show();
        System.out.println("countdown dialog shown");
        Button counter = countdown.findViewById(R.id.jt_dialog_btn_left_1);
        View confirm = countdown.findViewById(R.id.jt_dialog_btn_left);
        // Runs the ticks already due, so the counter has its first text before the loop prints it.
        ShadowLooper.idleMainLooper();
        // Each pass prints the counter and moves one second; with 3000 ms set, the loop ends once
        // the count has run out and the image is shown.
        while (confirm.getVisibility() != View.VISIBLE) {
            System.out.println("countdown button: " + counter.getText());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        System.out.println("confirm image shown, enabled = " + confirm.isEnabled()
                + ", isCountdown = " + countdown.isCountdown() + "; clicking it");
        confirm.performClick();
    }
}
