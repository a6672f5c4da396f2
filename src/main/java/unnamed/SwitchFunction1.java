/*
 * A single Function1 class that stands in for many unrelated one-argument lambdas. kind picks a
 * branch of the switch, and captured holds that branch's closed-over value. Most branches cast
 * captured and the argument to what they expect and then call one method. Branches that only cause
 * side effects return Unit. A kind outside 0 to 28 goes to the default branch.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldetia.cosmoscreenimagetranslate.data.ChapterEntity;
import com.eldetia.cosmoscreenimagetranslate.data.MangaEntity;
import com.eldetia.cosmoscreenimagetranslate.ui.batch.BatchImageTranslationFragment;
import com.eldetia.cosmoscreenimagetranslate.ui.browser.BrowserTranslateFragment;
import com.eldetia.cosmoscreenimagetranslate.ui.common.LanguageModelManager;
import com.eldetia.cosmoscreenimagetranslate.ui.library.LibraryFragment;
import com.eldetia.cosmoscreenimagetranslate.ui.library.MangaDetailFragment;
import com.eldetia.cosmoscreenimagetranslate.ui.screen.ScreenTranslationComponentsKt;
import com.eldetia.cosmoscreenimagetranslate.ui.settings.ApiKeysFragment;
import com.inmobi.media.Bh;
import com.inmobi.media.I2;
import com.inmobi.media.La;
import com.inmobi.media.Q5;
import com.renlarix.sdk.RenlaRixImpl;
import com.renlarix.sdk.exception.Either;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.serialization.descriptors.SerialDescriptor;

import org.json.JSONObject;

public final class SwitchFunction1 implements Function1 {
    public final Object captured;
    public final int kind;

    public SwitchFunction1(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    /**
     * This constructor fixes kind at 23 and ignores its second argument.
     */
    public SwitchFunction1(ResourceHolder resourceHolder, ResourceOwner resourceOwner) {
        this.kind = 23;
        this.captured = resourceHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Object obj2 = null;
        Unit unit = Unit.INSTANCE;
        Object captured = this.captured;
        switch (i) {
            case 0:
                // The collection itself is printed as "(this Collection)" rather than through
                // toString, which stops endless recursion when a collection contains itself.
                return obj == ((BaseCollection) captured) ? "(this Collection)" : String.valueOf(obj);
            case 1:
                BaseMap baseMap = (BaseMap) captured;
                Map.Entry entry = (Map.Entry) obj;
                entry.getClass();
                Object key = entry.getKey();
                // Formats an entry as key=value. A key or value that is the map itself prints as
                // "(this Map)", for the same reason as the collection case. The getClass calls
                // fail with NullPointerException on a null argument.
                StringBuilder sb = new StringBuilder(key == baseMap ? "(this Map)" : String.valueOf(key));
                sb.append('=');
                Object value = entry.getValue();
                sb.append(value == baseMap ? "(this Map)" : String.valueOf(value));
                return sb.toString();
            case 2:
                return ApiKeysFragment.openUrlCallback((ApiKeysFragment) captured, (String) obj);
            case 3:
                return BatchImageTranslationFragment.onFlagChanged((BatchImageTranslationFragment) captured, (Boolean) obj);
            case 4:
                return Bh.a((Set) captured, (com.inmobi.media.m4) obj);
            case 5:
                InstallReferrerDetails details = (InstallReferrerDetails) captured;
                SharedPreferences.Editor editor = (SharedPreferences.Editor) obj;
                String str = details.referrerUrl;
                editor.getClass();
                // Each nullable field is either stored under its preference key or removed, so
                // stale values never survive a newer write.
                if (str == null) {
                    editor.remove("install_referrer_url");
                } else {
                    editor.putString("install_referrer_url", str);
                }
                String str2 = details.installVersion;
                if (str2 == null) {
                    editor.remove("install_version");
                } else {
                    editor.putString("install_version", str2);
                }
                // Yielder.putOrRemove applies the same store-or-remove rule to the four timestamp
                // fields.
                Yielder.putOrRemove(editor, "install_referrer_click_sec", details.referrerClickSec);
                Yielder.putOrRemove(editor, "install_begin_sec", details.installBeginSec);
                Yielder.putOrRemove(editor, "install_referrer_click_server_sec", details.referrerClickServerSec);
                Yielder.putOrRemove(editor, "install_begin_server_sec", details.installBeginServerSec);
                Boolean bool = details.googlePlayInstant;
                if (bool != null) {
                    // The Boolean is stored as an int: 1 for true, 0 for false, and the key is
                    // removed when it is null.
                    obj2 = Integer.valueOf(bool.booleanValue() ? 1 : 0);
                }
                if (obj2 == null) {
                    editor.remove("is_google_play_instant");
                } else {
                    editor.putInt("is_google_play_instant", ((Number) obj2).intValue());
                }
                return unit;
            case 6:
                return BrowserTranslateFragment.browseUrl((BrowserTranslateFragment) captured, (String) obj);
            case 7:
                StringBuilder sb2 = (StringBuilder) captured;
                Byte b = (Byte) obj;
                byte byteValue = b.byteValue();
                // Byte 32 (space) becomes "%20". Bytes in either safe set are appended as they
                // are, and every other byte is percent-encoded.
                if (byteValue == 32) {
                    sb2.append("%20");
                } else if (UrlEncoding.safeBytes.contains(b) || UrlEncoding.extraSafeBytes.contains(b)) {
                    sb2.append((char) byteValue);
                } else {
                    sb2.append(UrlEncoding.percentEncode(byteValue));
                }
                return unit;
            case 8:
                PendingCall pendingCall = (PendingCall) captured;
                ((CallScope) obj).getClass();
                return pendingCall.call();
            case 9:
                ((com.moloco.sdk.internal.http.a) captured).invoke((RequestBuilder) obj);
                return unit;
            case 10:
                ((JobHandle) captured).complete();
                return unit;
            case 11:
                ((ArrayList) captured).add((String) obj);
                return unit;
            case 12:
                ClientPlugin plugin = (ClientPlugin) captured;
                ClientInstance client = (ClientInstance) obj;
                client.getClass();
                // The installed-plugins store is created in the client's attributes on first use.
                // Configuration is looked up by the plugin's key, and the getClass call throws
                // NullPointerException when none is registered.
                AttributeStore installedPlugins = (AttributeStore) client.attributes.computeIfAbsent(PluginKeys.INSTALLED_PLUGINS, new SwitchFunction0(3));
                Object configure = client.config.pluginConfigurations.get(plugin.getKey());
                configure.getClass();
                Object prepared = plugin.prepare((Function1) configure);
                // The plugin is installed before it is recorded, so a failed install leaves no
                // entry under its key.
                plugin.install(prepared, client);
                installedPlugins.put(plugin.getKey(), prepared);
                return unit;
            case 13:
                ((ClosableEngine) captured).close();
                return unit;
            case 14:
                JobHandle jobHandle = (CompletableJobImpl) captured;
                Throwable th = (Throwable) obj;
                LogSink logSink = EngineLogging.LOGGER;
                // A failed engine job cancels the request job with "Engine failed" and the error
                // as cause. Normal completion just completes it. Both are logged at trace level.
                if (th != null) {
                    logSink.trace("Cancelling request because engine Job failed with error: " + th);
                    JobUtil.cancelWithMessage(jobHandle, "Engine failed", th);
                } else {
                    logSink.trace("Cancelling request because engine Job completed");
                    jobHandle.complete();
                }
                return unit;
            case 15:
                ((DisposableHandleImpl) captured).dispose();
                return unit;
            case 16:
                CallContext callContext = (CallContext) captured;
                Throwable th2 = (Throwable) obj;
                CompletableJobImpl job = callContext.job;
                // A null throwable completes the call job normally; otherwise the job completes
                // with a FailedState that carries the error.
                if (th2 == null) {
                    job.complete();
                } else {
                    job.makeCompleting(new FailedState(false, th2));
                }
                return unit;
            case 17:
                CancellableJob cancellableJob = (SupervisorJobImpl) captured;
                // Cancels with a null cause.
                cancellableJob.cancel(null);
                return unit;
            case 18:
                return La.a((La) captured, (I2) obj);
            case 19:
                return LanguageModelManager.onCheckModelsSuccess((LanguageModelManager) captured, (Set) obj);
            case 20:
                return LibraryFragment.onMangaClicked((LibraryFragment) captured, (MangaEntity) obj);
            case 21:
                return MangaDetailFragment.openChapter((MangaDetailFragment) captured, (ChapterEntity) obj);
            case 22:
                return RenlaRixImpl.a((RenlaRixImpl) captured, (Either) obj);
            case 23:
                ((ResourceHolder) captured).release(null);
                return unit;
            case 24:
                SerialDescriptor serialDescriptor = (SerialDescriptor) captured;
                int intValue = ((Integer) obj).intValue();
                // Describes the element at the given index as "name: serialName".
                return serialDescriptor.getElementName(intValue) + ": " + serialDescriptor.getElementDescriptor(intValue).getSerialName();
            case 25:
                PolymorphicSerializerBase serializer = (PolymorphicSerializerBase) captured;
                DescriptorBuilder builder = (DescriptorBuilder) obj;
                builder.getClass();
                // Builds a two-element descriptor: "type" as a string, and "value" as a contextual
                // descriptor named after the base class's simple name. Its annotations are
                // cleared.
                DescriptorBuilder.element(builder, "type", StringSerializerHolder.descriptor);
                DescriptorBuilder.element(builder, "value", DescriptorBuilders.buildSerialDescriptor("kotlinx.serialization.Polymorphic<" + serializer.baseClass.getSimpleName() + ">", ContextualKind.INSTANCE, new SerialDescriptor[0]));
                builder.annotations = EmptyLists.EMPTY;
                return unit;
            case 26:
                return Q5.a((Q5) captured, (JSONObject) obj);
            case 27:
                RoomDatabaseBase database = (RoomDatabaseBase) captured;
                DatabaseSetting setting = (DatabaseSetting) obj;
                setting.getClass();
                // Stores the argument as the database's configuration; the getClass call fails on
                // null first.
                database.configuration = setting;
                return unit;
            case 28:
                return ((RoomDatabaseImpl) captured).createOpenHelper((OpenConfiguration) obj);
            default:
                // The default branch treats the argument as a Context and passes captured through
                // unchanged.
                return ScreenTranslationComponentsKt.createNativeAdView((Context) obj, captured);
        }
    }
}
