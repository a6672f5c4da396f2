// Stand-in for ML Kit's Translation client (not served here; no served package translates). The
// translation is computed from the input: every line becomes "[<target>] <line>". Downloading a
// pair's models marks both languages downloaded in RemoteModelManager.
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.common.model.RemoteModelManager;

public final class Translation {
    private Translation() {
    }

    public static Translator getClient(TranslatorOptions options) {
        return new Translator() {
            @Override
            public Task<String> translate(String text) {
                StringBuilder out = new StringBuilder();
                for (String line : text.split("\n", -1)) {
                    if (out.length() > 0) out.append('\n');
                    out.append('[').append(options.getTargetLanguage()).append("] ").append(line);
                }
                return Tasks.forResult(out.toString());
            }

            @Override
            public Task<Void> downloadModelIfNeeded(DownloadConditions conditions) {
                RemoteModelManager manager = RemoteModelManager.getInstance();
                manager.download(new TranslateRemoteModel.Builder(options.getSourceLanguage()).build(), conditions);
                return manager.download(new TranslateRemoteModel.Builder(options.getTargetLanguage()).build(), conditions);
            }

            @Override
            public void close() {
            }
        };
    }
}
