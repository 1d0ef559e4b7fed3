/*
 * Builds MainActivity, then polls the main looper in 100 ms steps. Polling stops when the grid
 * count, the menu size and the dialog's visibility stay the same for ten polls, or after 150
 * polls. It then prints the title, the path each laid-out cell opens, the drawer menu, any showing
 * dialog and the latest toast.
 */
package com.alrotor.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.alrotor.mbappewallpapers.R;
import com.alrotor.wallpapers.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app in Robolectric as its manifest says (its Application, then MainActivity through
 * its lifecycle), lets the loopers run until the screen settles, and prints what the screen
 * shows. Not part of the test run: README, "Start the app".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class Launcher {

    @Test
    public void start() throws Exception {
        // setup() drives create, start, postCreate, resume and visible, so the grid and the drawer
        // exist before polling starts.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        String last = "";
        // Example: if the fingerprint reads "5 4 false" on ten polls in a row, the loop ends about
        // a second after the screen settled. If the screen keeps changing, the cap of 150 polls
        // stops it after roughly 15 s of real sleep.
        for (int unchanged = 0, tick = 0; unchanged < 10 && tick < 150; tick++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Real sleep gives work running on other threads time to post its results to the main
            // looper.
            Thread.sleep(100);
            Dialog dialog = ShadowDialog.getLatestDialog();
            String now = grid.getAdapter().getItemCount() + " " + menu.size() + " " + (dialog != null && dialog.isShowing());
            unchanged = now.equals(last) ? unchanged + 1 : 0;
            last = now;
        }

        System.out.println("Screen: " + activity.getTitle());
        System.out.println("Grid: " + grid.getAdapter().getItemCount() + " wallpapers");
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Expects each cell's click to start an activity with a path extra.
            // getNextStartedActivity takes that intent off the queue, so the next cell reads its
            // own.
            grid.getChildAt(i).performClick();
            System.out.println("  cell " + i + " opens " + shadowOf(activity).getNextStartedActivity().getStringExtra("path"));
        }
        boolean open = ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START);
        System.out.println("Drawer (" + (open ? "open" : "closed") + "):");
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.hasSubMenu() && !item.getSubMenu().hasVisibleItems()) {
                continue; // the drawer shows no empty submenu
            }
            System.out.println("  " + item.getTitle());
            for (int j = 0; item.hasSubMenu() && j < item.getSubMenu().size(); j++) {
                System.out.println("    - " + item.getSubMenu().getItem(j).getTitle());
            }
        }
        // A progress dialog is only reported as such. Any other showing dialog is read through
        // messageTextView from the app's alert layout.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof ProgressDialog && dialog.isShowing()) {
            System.out.println("Dialog: progress");
        } else if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + ((TextView) dialog.findViewById(R.id.messageTextView)).getText());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
