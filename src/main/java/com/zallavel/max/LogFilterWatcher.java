/*
 * Handles edits to the log filter field: it stores the trimmed text as the viewer's filter,
 * rebuilds filteredLines from scratch out of logLines, and asks for a single redraw.
 */
package com.zallavel.max;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Iterator;

public final class LogFilterWatcher implements TextWatcher {
    public final LogcatViewer logger;

    public LogFilterWatcher(LogcatViewer logger) {
        this.logger = logger;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int before, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Set first so that matchesFilter below tests against the new text.
        this.logger.filter = s.toString().trim();
        // Holding filteredLines while it is cleared and refilled keeps the reader thread from
        // appending a line halfway through the rebuild.
        synchronized (this.logger.filteredLines) {
            this.logger.filteredLines.clear();
            synchronized (this.logger.logLines) {
                Iterator<String> it = this.logger.logLines.iterator();
                while (it.hasNext()) {
                    String stringLine = it.next();
                    if (this.logger.matchesFilter(stringLine)) {
                        this.logger.filteredLines.add(stringLine);
                    }
                }
            }
        }
        // Called outside the locks; requestRefresh merges repeated calls into one posted redraw.
        this.logger.requestRefresh();
    }
}
