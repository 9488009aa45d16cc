package hk.torsario.calculator.helper;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

public class ToneHelper {
    private static ToneGenerator toneGenerator;
    private static final Handler releaseHandler = new Handler(Looper.getMainLooper());

    /**
     * Plays the default tone for 200 milliseconds.
     */
    public static void playTone() {
        playTone(ToneGenerator.TONE_PROP_BEEP);
    }

    public static void playTone(int tone_type){
        try {
            // Created lazily at full volume on the notification stream. It is released 200 ms after
            // the last tone, so a later call builds a new one. Any exception is swallowed, and the
            // call then plays nothing.
            if (toneGenerator == null) {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
            }
            toneGenerator.startTone(tone_type, 200);

            // Use a Handler to release the ToneGenerator after the tone is played. A release still
            // waiting from an earlier tone is dropped, so it cannot cut this tone short.
            releaseHandler.removeCallbacksAndMessages(null);
            releaseHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // An earlier delayed release may already have cleared the field.
                    if (toneGenerator != null) {
                        toneGenerator.release();
                        toneGenerator = null;
                    }
                }
            }, 200);  // Same duration as the tone
        } catch (Exception e) {
        }
    }
}
