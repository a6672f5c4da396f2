// Stand-in for ML Kit's RemoteModelManager (not served here): keeps the set of "downloaded" model
// names in memory for this process; a download or delete completes at once.
package com.google.mlkit.common.model;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.lang.reflect.Constructor;
import java.util.LinkedHashSet;
import java.util.Set;

public class RemoteModelManager {
    private static final RemoteModelManager INSTANCE = new RemoteModelManager();
    private static final Set<String> DOWNLOADED = new LinkedHashSet<>();

    public static RemoteModelManager getInstance() {
        return INSTANCE;
    }

    public Task<Void> download(RemoteModel model, DownloadConditions conditions) {
        synchronized (DOWNLOADED) {
            DOWNLOADED.add(model.getModelName());
        }
        return Tasks.forResult(null);
    }

    public Task<Void> deleteDownloadedModel(RemoteModel model) {
        synchronized (DOWNLOADED) {
            DOWNLOADED.remove(model.getModelName());
        }
        return Tasks.forResult(null);
    }

    public Task<Boolean> isModelDownloaded(RemoteModel model) {
        synchronized (DOWNLOADED) {
            return Tasks.forResult(DOWNLOADED.contains(model.getModelName()));
        }
    }

    /** Builds a model of the asked type for each downloaded name (types take the name in a constructor). */
    public <T extends RemoteModel> Task<Set<T>> getDownloadedModels(Class<T> type) {
        Set<T> models = new LinkedHashSet<>();
        try {
            Constructor<T> constructor = type.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
            synchronized (DOWNLOADED) {
                for (String name : DOWNLOADED) {
                    models.add(constructor.newInstance(name));
                }
            }
        } catch (ReflectiveOperationException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(models);
    }
}
