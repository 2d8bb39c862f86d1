/*
 * Implements the splash ad SDK's SplashADListener with bodies that print each event name to
 * standard output and leave onADTick empty. A subclass can override only the callbacks it needs.
 */
package elrodex.shanxi.baiguo.tang.adapter;

import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class SplashADListenerAdapter implements SplashADListener {
    @Override
    public void onADDismissed() {
        System.out.println("onADDismissed");
    }

    @Override
    public void onNoAD(AdError adError) {
        System.out.println("onNoAD");
    }

    @Override
    public void onADPresent() {
        System.out.println("onADPresent");
    }

    @Override
    public void onADClicked() {
        System.out.println("onADClicked");
    }

    /**
     * Countdown ticks produce no output.
     */
    @Override
    public void onADTick(long millisUntilFinished) {

    }

    @Override
    public void onADExposure() {
        System.out.println("onADExposure");
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        System.out.println("onADLoaded");
    }
}
