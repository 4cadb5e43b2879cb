/*
 * One shared instance; update overwrites both values, and the volatile fields let other threads
 * see them.
 */
package com.vivo.mobilead.antifraud.report.policy;

/** The report policy the anti-fraud server sends: a time and a probability (percent). */
public final class ReportPolicy {
    private static final ReportPolicy INSTANCE = new ReportPolicy();
    /**
     * -1 in either field means no policy has arrived yet.
     */
    private volatile int time = -1;
    private volatile int probability = -1;

    public static ReportPolicy getInstance() {
        return INSTANCE;
    }

    /**
     * The two writes are separate, so a reader between them may see the new time with the old
     * probability.
     */
    public void update(int time, int probability) {
        this.time = time;
        this.probability = probability;
    }
}
