/*
 * Creates one system text-to-speech engine on the application context when first requested. It
 * marks the engine ready only after initialisation succeeds and Chinese is available. speak queues
 * each text behind earlier ones, so announcements play in order instead of cutting each other off.
 */
package app.util3;

import android.speech.tts.TextToSpeech;

import com.lanvilix.zhenlian.application.SampleApplication;

import java.util.Locale;

/**
 * Reads short notices aloud (for example money received) with the system's text-to-speech,
 * in Chinese. Texts asked for before the engine is ready are dropped.
 */
public class TextToSpeechHelper {

    private static TextToSpeechHelper instance;

    private TextToSpeech tts;
    private boolean ready;

    private TextToSpeechHelper() {
        tts = new TextToSpeech(SampleApplication.getIntance(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = tts.setLanguage(Locale.CHINA);
                    // Missing language data or an unsupported language leaves ready false, so
                    // speak stays silent.
                    ready = result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED;
                }
            }
        });
    }

    public static synchronized TextToSpeechHelper getInstance() {
        if (instance == null) {
            instance = new TextToSpeechHelper();
        }
        return instance;
    }

    public void speak(String text) {
        if (ready && text != null) {
            // The current time serves as the utterance id; no progress listener is registered to
            // use it.
            tts.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(System.currentTimeMillis()));
        }
    }
}
