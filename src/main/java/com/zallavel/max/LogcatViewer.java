/*
 * An in-app logcat panel. startLogcat runs logcat for this process's pid on a daemon thread, keeps
 * the latest lines in logLines and those passing the filter in filteredLines, and asks for a
 * redraw after each line. requestRefresh merges those requests into one post to the main-thread
 * handler, where refreshLogView colours each line by level and fills the TextView. createOverlay
 * only builds the view tree into overlay; the caller attaches it and sets rootContainer, which
 * close removes it from. Each list is locked on itself, refreshPending on the instance.
 */
package com.zallavel.max;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class LogcatViewer {
    /**
     * Toggled by the auto-scroll button; when true every redraw scrolls to the bottom.
     */
    public boolean autoScroll = true;
    /**
     * Root of the panel; null before createOverlay and after close, and the reader thread checks
     * it when its process starts.
     */
    public FrameLayout overlay;
    /**
     * The running logcat child process; destroying it ends the reader thread's loop.
     */
    public Process logProcess;
    public Thread readerThread;
    public ScrollView scrollView;
    public TextView logView;
    /**
     * Guarded by the instance lock; true from when a refreshLogView is posted until it starts.
     */
    public boolean refreshPending = false;
    public static LogcatViewer instance = null;
    /**
     * Parent the overlay was added to; close removes overlay from it when non-null.
     */
    public ViewGroup rootContainer = null;
    /**
     * Raw log lines, newest last, capped at 300 by startLogcat; lock on the list itself.
     */
    public final ArrayList<String> logLines = new ArrayList<>();
    /**
     * Lines that match filter, with the same cap and locking; rebuilt in full whenever the filter
     * text changes.
     */
    public final ArrayList<String> filteredLines = new ArrayList<>();
    /**
     * Trimmed filter text; empty means every line passes and the view shows logLines instead of
     * filteredLines.
     */
    public String filter = "";
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The View parameter only lets this serve as a click handler via this::close. Each step checks
     * for null first, so a second call does nothing.
     */
    public final void close(View closeBtn) {
        Process process = this.logProcess;
        if (process != null) {
            process.destroy();
            this.logProcess = null;
        }
        if (this.overlay != null) {
            if (this.rootContainer != null) {
                this.rootContainer.removeView(this.overlay);
            }
            this.overlay = null;
        }
        this.rootContainer = null;
    }

    /**
     * Empties both buffers under their own locks and blanks the view through the main-thread
     * handler, so it can be called from any thread.
     */
    public final void clearLogs() {
        synchronized (this.logLines) {
            this.logLines.clear();
        }
        synchronized (this.filteredLines) {
            this.filteredLines.clear();
        }
        this.handler.post(() -> {
            if (this.logView != null) {
                this.logView.setText("");
            }
        });
    }

    /**
     * Builds the panel: a title bar with minimise, auto-scroll, clear and close buttons, a
     * single-line filter field, a 220 dp scroll area, and a 40 dp "Log" button that replaces the
     * panel while it is minimised. Sizes are dp times density, so 220 dp at density 3.0 is 660 px.
     */
    public final void createOverlay(Activity activity) {
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(-452984832);
        // Clickable and focusable, so touches on the panel are taken here instead of reaching the
        // views beneath it.
        linearLayout.setClickable(true);
        linearLayout.setFocusable(true);
        LinearLayout titleBar = new LinearLayout(activity);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(-15066578);
        int pad = (int) (8 * density);
        int padV = (int) (4 * density);
        titleBar.setPadding(pad, padV, pad, padV);
        TextView title = new TextView(activity);
        title.setText("▶ Logcat");
        title.setTextColor(-16711800);
        title.setTextSize(12.0f);
        title.setTypeface(Typeface.MONOSPACE);
        title.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        Button autoBtn = createButton(activity, "↓Auto", density);
        // The label follows the new autoScroll value on every click.
        autoBtn.setOnClickListener(view -> {
            this.autoScroll = !this.autoScroll;
            autoBtn.setText(this.autoScroll ? "↓Auto" : "Manual");
        });
        View clearBtn = createButton(activity, "Clear", density);
        clearBtn.setOnClickListener(view -> clearLogs());
        View closeBtn = createButton(activity, "✕", density);
        closeBtn.setOnClickListener(this::close);
        View minBtn = createButton(activity, "—", density);
        titleBar.addView(title);
        titleBar.addView(minBtn);
        titleBar.addView(autoBtn);
        titleBar.addView(clearBtn);
        titleBar.addView(closeBtn);
        EditText filterEt = new EditText(activity);
        // The hint shows the three term forms that matchesFilter accepts.
        filterEt.setHint("关键词 / tag:Unity / -tag:Choreographer");
        filterEt.setTextColor(Color.WHITE);
        filterEt.setHintTextColor(Color.GRAY);
        filterEt.setTextSize(11.0f);
        filterEt.setTypeface(Typeface.MONOSPACE);
        filterEt.setBackgroundColor(-15658735);
        filterEt.setPadding(pad, padV, pad, padV);
        filterEt.setSingleLine(true);
        // Every edit re-filters the buffers through LogFilterWatcher.
        filterEt.addTextChangedListener(new LogFilterWatcher(this));
        ScrollView scrollView = new ScrollView(activity);
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (220 * density)));
        this.scrollView = scrollView;
        this.logView = new TextView(activity);
        this.logView.setTextColor(Color.LTGRAY);
        this.logView.setTextSize(10.0f);
        this.logView.setTypeface(Typeface.MONOSPACE);
        int logPad = (int) (6 * density);
        this.logView.setPadding(logPad, padV, logPad, padV);
        this.scrollView.addView(this.logView);
        linearLayout.addView(titleBar);
        linearLayout.addView(filterEt);
        linearLayout.addView(this.scrollView);
        TextView logBtn = new TextView(activity);
        logBtn.setText("Log");
        logBtn.setTextColor(-16711800);
        logBtn.setTextSize(10.0f);
        logBtn.setGravity(Gravity.CENTER);
        logBtn.setBackgroundColor(-452984832);
        logBtn.setTypeface(Typeface.MONOSPACE);
        logBtn.setClickable(true);
        logBtn.setFocusable(true);
        int size = (int) (40 * density);
        // Puts the button 80 dp down and 10 dp in from the frame's top-left corner.
        FrameLayout.LayoutParams logBtnParams = new FrameLayout.LayoutParams(size, size);
        logBtnParams.gravity = Gravity.TOP | Gravity.START;
        logBtnParams.topMargin = (int) (80 * density);
        logBtnParams.leftMargin = (int) (10 * density);
        // Minimizing hides the panel and shows the small "Log" button instead
        minBtn.setOnClickListener(view -> {
            linearLayout.setVisibility(View.GONE);
            logBtn.setVisibility(View.VISIBLE);
        });
        logBtn.setOnClickListener(view -> {
            logBtn.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
        });
        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.setClickable(true);
        frameLayout.setFocusable(true);
        frameLayout.addView(linearLayout);
        frameLayout.addView(logBtn, logBtnParams);
        // Starts hidden; only the minimise button brings it up.
        logBtn.setVisibility(View.GONE);
        this.overlay = frameLayout;
    }

    /**
     * Shared style for title-bar buttons: 28 dp tall, wrapped width, 8 dp side padding and a 4 dp
     * left margin. It uses LinearLayout params, which suits the horizontal title bar.
     */
    public static Button createButton(Activity activity, String text, float density) {
        Button btn = new Button(activity);
        btn.setText(text);
        btn.setTextSize(10.0f);
        btn.setTextColor(-5592406);
        btn.setBackgroundColor(-14013890);
        btn.setPadding((int) (8 * density), 0, (int) (8 * density), 0);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) (28 * density));
        lp.setMargins((int) (4 * density), 0, 0, 0);
        btn.setLayoutParams(lp);
        return btn;
    }

    // Terms are separated by '|': "tag:X" includes a tag, "-tag:X" excludes it, anything else matches case-insensitively;
    // an exclusion wins over an inclusion wherever it stands
    public final boolean matchesFilter(String line) {
        if (this.filter.isEmpty()) {
            return true;
        }
        // Example: "tag:Unity|-tag:Choreographer" keeps a line containing " Unity :" and drops one
        // containing " Choreographer :".
        String[] keywords = this.filter.split("\\|");
        boolean included = false;
        for (String keyword : keywords) {
            String kw = keyword.trim();
            if (kw.startsWith("-tag:")) {
                String tag = kw.substring(5).trim();
                // A tag term matches only the exact, case-sensitive text " TAG :" with a space
                // before it; an empty tag is skipped.
                if (!tag.isEmpty() && line.contains(" " + tag + " :")) {
                    return false;
                }
            } else if (kw.startsWith("tag:")) {
                String tag = kw.substring(4).trim();
                if (!tag.isEmpty() && line.contains(" " + tag + " :")) {
                    included = true;
                }
            } else if (line.toLowerCase().contains(kw.toLowerCase())) {
                included = true;
            }
        }
        if (included) {
            return true;
        }
        // A filter made only of exclusions lets every other line through
        boolean allExclude = true;
        for (String keyword : keywords) {
            // Any term beginning with "-" counts here, not only "-tag:" ones.
            if (!keyword.trim().startsWith("-")) {
                allExclude = false;
                break;
            }
        }
        return allExclude;
    }

    /**
     * Callable from any thread; while one redraw is queued, later calls return at once, so a burst
     * of lines leads to one redraw instead of one per line.
     */
    public final void requestRefresh() {
        synchronized (this) {
            if (this.refreshPending) {
                return;
            }
            this.refreshPending = true;
            this.handler.post(this::refreshLogView);
        }
    }

    public final void refreshLogView() {
        ArrayList<String> lines;
        synchronized (this) {
            // Cleared before the copy is taken, so lines that arrive during this redraw queue a
            // fresh one instead of being missed.
            this.refreshPending = false;
        }
        if (this.logView != null) {
            // Copying under the lock and rendering from the copy holds up the reader thread only
            // for the copy, not for the span building.
            if (!this.filter.isEmpty()) {
                synchronized (this.filteredLines) {
                    lines = new ArrayList<>(this.filteredLines);
                }
            } else {
                synchronized (this.logLines) {
                    lines = new ArrayList<>(this.logLines);
                }
            }
            SpannableStringBuilder builder = new SpannableStringBuilder();
            for (String stringLine : lines) {
                SpannableString spannable = new SpannableString(stringLine);
                int color = Color.LTGRAY;
                // The level comes from substrings such as "/E " or " E/". The first match in E, W,
                // I, D, V order wins, and a line with none stays light grey.
                if (stringLine.contains("/E ") || stringLine.contains(" E/")) {
                    color = -43691;
                } else if (stringLine.contains("/W ") || stringLine.contains(" W/")) {
                    color = -22016;
                } else if (stringLine.contains("/I ") || stringLine.contains(" I/")) {
                    color = -7807489;
                } else if (stringLine.contains("/D ") || stringLine.contains(" D/")) {
                    color = -7798904;
                } else if (stringLine.contains("/V ") || stringLine.contains(" V/")) {
                    color = Color.GRAY;
                }
                spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(spannable).append("\n");
            }
            this.logView.setText(builder);
            if (this.autoScroll) {
                // Posted to the ScrollView so the scroll runs after the new text has been laid
                // out.
                this.scrollView.post(() -> this.scrollView.fullScroll(View.FOCUS_DOWN));
            }
        }
    }

    /**
     * Clears the device log buffer, then starts a daemon thread that runs logcat in time format
     * for this app's pid and feeds each line into the buffers until the stream ends or fails. Call
     * createOverlay first, since the thread destroys its process at once while overlay is null.
     */
    public final void startLogcat() {
        try {
            // Failure to clear is ignored, and the reader starts anyway.
            Runtime.getRuntime().exec("logcat -c");
        } catch (Exception e) {
        }
        Thread thread = new Thread(() -> {
            try {
                String myPid = String.valueOf(android.os.Process.myPid());
                Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "--pid=" + myPid});
                // Stored before the overlay check, so close can destroy it from this point on.
                this.logProcess = process;
                // Closed before the process was there: close() could not destroy it, so it ends here.
                if (this.overlay == null) {
                    process.destroy();
                }
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line != null) {
                        // Both buffers keep only the latest 300 lines
                        synchronized (this.logLines) {
                            this.logLines.add(line);
                            if (this.logLines.size() > 300) {
                                this.logLines.remove(0);
                            }
                        }
                        synchronized (this.filteredLines) {
                            // Each new line is tested against the filter in force now; older lines
                            // were tested when the filter last changed.
                            if (this.matchesFilter(line)) {
                                this.filteredLines.add(line);
                                if (this.filteredLines.size() > 300) {
                                    this.filteredLines.remove(0);
                                }
                            }
                        }
                        this.requestRefresh();
                    } else {
                        // Null from readLine means logcat exited or was destroyed, so the thread
                        // ends.
                        return;
                    }
                }
            } catch (Exception e) {
            }
        });
        this.readerThread = thread;
        // Daemon, so this thread never keeps the VM alive at exit.
        thread.setDaemon(true);
        this.readerThread.start();
    }
}
