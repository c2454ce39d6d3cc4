/*
 * Turns the tick count fed by the plugin's every-tick task into ticks-per-second samples for the
 * stats command.
 */
package de.valvoto.nospawnchunks;

import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

// samples the tick counter every 10 seconds, keeping the last 6 values
class TpsThread extends Thread {
	public volatile boolean isRunning = true;
	public AtomicInteger ticks = new AtomicInteger();
	public int runs = 0;
	Vector<Double> tpsList = new Vector<Double>();
	@Override
	public void run() {
		ticks.set(0);
		while(isRunning) {
			try {
				// 100 sleeps of 100 ms make the 10-second window, and a cleared flag ends it
				// early.
				for(int i=0;i<100 && isRunning;i++) {
					sleep(100);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			double ticks = this.ticks.get();
			double amount = ticks / 10;
			tpsList.add(amount);
			// Subtracting the value read keeps ticks counted after the read for the next sample.
			this.ticks.addAndGet(-(int)ticks);
			if(tpsList.size()>6)
				tpsList.remove(0);
		}
	}
}
