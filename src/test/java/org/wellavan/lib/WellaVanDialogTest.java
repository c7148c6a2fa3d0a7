/*
 * Robolectric tests that build WellaVanDialog and WellaVanCountdownDialog through their Builders
 * inside a live Activity, click views by resource id and read their text and visibility. Countdown
 * tests move the main looper's clock with idle() instead of sleeping, so every tick runs at a
 * known time. Each listener made by listener() appends to the clicks and clicked lists, which the
 * tests then compare with the expected click order. setUp clears the static countdown time before
 * each test so one test's count cannot carry into the next.
 */
package org.wellavan.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dx.nhjt.anzhi.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WellaVanDialogTest {
    private Activity activity;
    /**
     * clicks holds "name which" strings in call order, and clicked holds the dialog from the same
     * call at the same index.
     */
    private final List<String> clicks = new ArrayList<String>();
    private final List<DialogInterface> clicked = new ArrayList<DialogInterface>();

    @Before
    public void setUp() {
        // setup() takes the Activity through create, start and resume, so dialogs built on it have
        // a running window to show in.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The countdown duration is static and shared by every Builder.
        WellaVanCountdownDialog.Builder.mCountdownTimeSet = 0;
    }

    /**
     * Gives a listener that tags each call with name, so one test can tell several buttons apart
     * by what they record.
     */
    private DialogInterface.OnClickListener listener(final String name) {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                clicks.add(name + " " + which);
                clicked.add(dialog);
            }
        };
    }

    /**
     * Moves the looper clock forward by ms and runs every task due by then; idle(0) runs only the
     * tasks already due.
     */
    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * The cast fails if the id names a view that is not a TextView.
     */
    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The text button shows the whole seconds left, which the frames of show() may shave. */
    private static void assertSeconds(android.app.Dialog dialog, int most) {
        String shown = text(dialog, R.id.jt_dialog_btn_left_1);
        // Every non-digit character is dropped before parsing, so any label around the number is
        // ignored; text with no digits makes parseInt throw.
        int seconds = Integer.parseInt(shown.replaceAll("\\D", ""));
        // With most = 3, both "3" and "2" pass, since the count may already have lost a second
        // while show() ran.
        assertTrue(shown, seconds == most || seconds == most - 1);
    }

    @Test
    public void dialogShowsTitleAndContentAndReportsEachButton() {
        TextView content = new TextView(activity);
        // All three buttons are set here, and the next test sets none, so the pair covers both
        // sides of each visibility check.
        WellaVanDialog dialog = new WellaVanDialog.Builder(activity).setTitle("挑战")
                .setContentView(content)
                .setConfirmButton(android.R.drawable.ic_input_add, listener("confirm"))
                .setIgnoreButton(android.R.drawable.ic_delete, listener("ignore"))
                .setCloseButton(listener("close")).create();
        dialog.show();

        assertTrue(dialog.isShowing());
        assertEquals("挑战", text(dialog, R.id.jt_dialog_title));
        LinearLayout area = dialog.findViewById(R.id.jt_dialog_content);
        assertEquals(1, area.getChildCount());
        assertSame(content, area.getChildAt(0));
        // With buttons set, the button frame is expected to be visible; the next test expects it
        // gone when none are set.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.jt_dialog_frame_view).getVisibility());
        dialog.findViewById(R.id.jt_dialog_btn_left).performClick();
        dialog.findViewById(R.id.jt_dialog_btn_right).performClick();
        dialog.findViewById(R.id.jt_dialog_btn_close).performClick();
        // Left reports BUTTON_POSITIVE, while right and close both report BUTTON_NEGATIVE, so only
        // the listener, not which, tells ignore from close.
        assertEquals(Arrays.asList("confirm " + DialogInterface.BUTTON_POSITIVE,
                "ignore " + DialogInterface.BUTTON_NEGATIVE,
                "close " + DialogInterface.BUTTON_NEGATIVE), clicks);
        // Each listener is expected to receive the dialog itself as its DialogInterface.
        assertEquals(Arrays.asList(dialog, dialog, dialog), clicked);
    }

    @Test
    public void dialogHidesAbsentButtonsAndReadsTitleResource() {
        // The title comes from a string resource id, and no buttons are set.
        WellaVanDialog dialog = new WellaVanDialog.Builder(activity)
                .setTitle(android.R.string.ok).create();

        assertEquals(activity.getString(android.R.string.ok), text(dialog, R.id.jt_dialog_title));
        assertEquals(View.GONE, dialog.findViewById(R.id.jt_dialog_frame_left).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.jt_dialog_frame_right).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.jt_dialog_frame_view).getVisibility());
    }

    @Test
    public void countdownShowsSecondsThenEnablesConfirm() {
        WellaVanCountdownDialog dialog = new WellaVanCountdownDialog.Builder(activity)
                .setTitle("倒计时").setContentView(new TextView(activity))
                .setConfirmButton(android.R.drawable.ic_input_add, listener("confirm"))
                .setCloseButton(listener("close")).setCutDownTime(3000).create();
        dialog.show();
        View image = dialog.findViewById(R.id.jt_dialog_btn_left);
        View counter = dialog.findViewById(R.id.jt_dialog_btn_left_1);

        // idle(0) runs the first tick posted by show(), so the counter already shows 3 or 2.
        idle(0);
        assertTrue(dialog.isCountdown());
        assertEquals(View.GONE, image.getVisibility());
        assertFalse(image.isEnabled());
        assertEquals(View.VISIBLE, counter.getVisibility());
        assertSeconds(dialog, 3);
        idle(1000);
        assertSeconds(dialog, 2);
        // The clock is now 4000 ms in, past the 3000 ms count, so the confirm image is expected
        // back and clickable.
        idle(3000);
        assertFalse(dialog.isCountdown());
        assertEquals(View.VISIBLE, image.getVisibility());
        assertTrue(image.isEnabled());
        assertEquals(View.GONE, counter.getVisibility());
        image.performClick();
        assertEquals(Arrays.asList("confirm " + DialogInterface.BUTTON_POSITIVE), clicks);
        assertSame(dialog, clicked.get(0));
    }

    @Test
    public void countdownRestartsWhenSetAfterCreateAndStopsAtZero() {
        // The count is set before create() and the confirm listener is null; the dialog is never
        // shown in this test.
        WellaVanCountdownDialog.Builder builder = new WellaVanCountdownDialog.Builder(activity)
                .setConfirmButton(android.R.drawable.ic_input_add, null).setCutDownTime(2000);
        WellaVanCountdownDialog dialog = builder.create();
        View image = dialog.findViewById(R.id.jt_dialog_btn_left);

        idle(1000);
        // A new time set after create() restarts the running count from 5 seconds rather than the
        // 1 second still left.
        builder.setCutDownTime(5000);
        idle(0);
        assertSeconds(dialog, 5);
        // 2000 ms into the 5000 ms count, 3 (or 2) seconds remain and the image stays hidden.
        idle(2000);
        assertEquals(View.GONE, image.getVisibility());
        assertSeconds(dialog, 3);

        // Setting 0 is expected to end the count at once, with no looper step needed.
        builder.setCutDownTime(0);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertTrue(image.isEnabled());
        assertEquals(View.GONE, dialog.findViewById(R.id.jt_dialog_btn_left_1).getVisibility());
        // Six more seconds leave the counter text at 3, so the stopped count must not still be
        // updating it.
        idle(6000);
        assertSeconds(dialog, 3);
    }

    @Test
    public void dismissingEndsTheCountdownSoItsTimerResetsNoLaterOne() {
        WellaVanCountdownDialog first = new WellaVanCountdownDialog.Builder(activity)
                .setConfirmButton(android.R.drawable.ic_input_add, null).setCutDownTime(2000).create();
        first.show();
        // Dismissing during the count is expected to end it by the next looper step.
        first.dismiss();
        idle(0);
        assertFalse(first.isCountdown());

        WellaVanCountdownDialog second = new WellaVanCountdownDialog.Builder(activity)
                .setConfirmButton(android.R.drawable.ic_input_add, null).setCutDownTime(5000).create();
        second.show();
        // 3000 ms into a 5000 ms count, so second is still counting.
        idle(3000);
        assertTrue(second.isCountdown());

        // A dialog whose count has already ended leaves a later one's count alone when dismissed.
        idle(2000);
        // By now second's 5000 ms have run out, and third starts its own 5000 ms count.
        WellaVanCountdownDialog third = new WellaVanCountdownDialog.Builder(activity)
                .setConfirmButton(android.R.drawable.ic_input_add, null).setCutDownTime(5000).create();
        // Dismissing the already finished second must leave third's count running.
        second.dismiss();
        idle(0);
        assertTrue(third.isCountdown());
    }

    @Test
    public void countdownWithoutConfirmHidesFrameAndRunsNoTimer() {
        WellaVanCountdownDialog dialog = new WellaVanCountdownDialog.Builder(activity)
                .setCutDownTime(1000).create();

        idle(2000);
        assertEquals(View.GONE, dialog.findViewById(R.id.jt_dialog_frame_left).getVisibility());
        // Without a confirm button, 2000 ms past a 1000 ms count leave the counter text empty.
        assertEquals("", text(dialog, R.id.jt_dialog_btn_left_1));
    }
}
