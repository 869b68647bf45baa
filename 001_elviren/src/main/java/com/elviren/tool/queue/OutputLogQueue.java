/*
 * Moves log entries onto the Swing event thread through a single daemon consumer. addDebugLog
 * enqueues an entry, and the consumer takes entries one at a time and waits until each is written
 * before taking the next, so entries appear in the order they were added. write formats the entry,
 * optionally removes the document's last line first, appends the text with the entry's colour, and
 * moves the caret to the end.
 */
package com.elviren.tool.queue;

import com.elviren.util.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.apache.log4j.Logger;

/**
 * Writes log entries into their areas in the order they were added, off the caller's thread.
 */
public class OutputLogQueue {
    private static final Logger log = Logger.getLogger(OutputLogQueue.class);
    private static final OutputLogQueue instance = new OutputLogQueue();
    private final BlockingQueue<OutputLog> queue = new LinkedBlockingQueue<>();

    public static OutputLogQueue getInstance() {
        return instance;
    }

    private OutputLogQueue() {
        // Started in the constructor, so the consumer exists once the class is initialised. As a
        // daemon thread, it does not keep the JVM alive.
        Thread writer = new Thread(() -> {
            while (true) {
                try {
                    OutputLog outputLog = queue.take();
                    // invokeAndWait blocks until the write finishes, which keeps entries in order
                    // and leaves at most one write pending on the event thread.
                    SwingUtilities.invokeAndWait(() -> write(outputLog));
                } catch (InterruptedException e) {
                    // An interrupt ends the loop; any other failure, including an exception thrown
                    // inside write, is logged and the loop continues.
                    return;
                } catch (Exception e) {
                    log.error("OutputLogQueue error", e);
                }
            }
        }, "OutputLogQueue");
        writer.setDaemon(true);
        writer.start();
    }

    public void addDebugLog(OutputLog outputLog) {
        // Dropping entries that have no area here also keeps write from ever meeting a null area.
        if (outputLog.getTextArea() != null) {
            queue.add(outputLog);
        }
    }

    /** "[time] [S] [channel] data", each part only when set. */
    static String format(OutputLog outputLog) {
        StringBuilder text = new StringBuilder();
        if (outputLog.isShowTime()) {
            // The time is taken when the entry is written on the event thread, not when it was
            // added.
            text.append('[').append(new SimpleDateFormat(Constants.dateTimeFormatStr).format(new Date())).append("] ");
        }
        if (outputLog.getType() != null) {
            text.append('[').append(outputLog.getType()).append("] ");
        }
        if (outputLog.getChannel() != null) {
            text.append('[').append(outputLog.getChannel()).append("] ");
        }
        if (outputLog.getData() != null) {
            text.append(outputLog.getData());
        }
        if (outputLog.isLine()) {
            text.append(Constants.lines);
        }
        return text.toString();
    }

    private void write(OutputLog outputLog) {
        JTextComponent area = outputLog.getTextArea();
        Document document = area.getDocument();
        SimpleAttributeSet style = new SimpleAttributeSet();
        if (outputLog.getColor() != null) {
            StyleConstants.setForeground(style, outputLog.getColor());
        }
        try {
            if (outputLog.isReplaceLastLine()) {
                String text = document.getText(0, document.getLength());
                // Searching from length minus 2 skips the text's own trailing newline. For
                // "a\nb\n" (length 4), the search from index 2 finds the newline at 1, so start is
                // 2 and "b\n" is removed. With no earlier newline, start is 0 and all the text
                // goes.
                int start = text.lastIndexOf('\n', text.length() - 2) + 1;
                document.remove(start, document.getLength() - start);
            }
            document.insertString(document.getLength(), format(outputLog), style);
        } catch (BadLocationException e) {
            // Rethrown unchecked, it reaches the consumer loop through invokeAndWait and is logged
            // there.
            throw new IllegalStateException(e);
        }
        area.setCaretPosition(document.getLength());
    }
}
