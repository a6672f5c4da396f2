/*
 * Several unrelated helpers sit behind one class that implements many interfaces; the instance
 * field sourceId matters only when a reward is reported. The static methods parse a JSON reply
 * into a OneDtResult, create a MediaCodec by name, find an IdentifierKind by its label, run a
 * shell echo to read the OS directory, substitute %%KEY%% macros, and build a ModelProvider. The
 * instance methods locate font directories and create a started codec adapter. No method depends
 * on another being called first.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Trace;
import android.text.TextUtils;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class MiscHelper implements CodecAdapterFactory, FontDirectoryLocator, LifecycleHook, StateListener, Clearable,
        Resettable, FileListProvider, TextStyleMatcher, OnUserEarnedRewardListener {
    public static MiscHelper INSTANCE = null;
    /**
     * Picks the reward handler: 0 to 4 each have their own handler, and any other value goes to
     * the default one.
     */
    public final int sourceId;

    /**
     * Returns the pair ("", -1) for null or empty input, for malformed JSON (after reporting the
     * error), for a reply with no "data" object, and for a propertyName other than "onedtid",
     * compared case-insensitively. For example,
     * {"data":{"propertyName":"OneDtId","propertyValue":"x","refreshTime":60}} gives ("x", 60);
     * when only refreshTime is missing, the result is ("x", -1).
     */
    public static OneDtResult parseOneDtResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            DebugLog.log("%s : empty one dt", "OneDTParser");
            return new OneDtResult("", -1L);
        }
        try {
            JSONObject optJSONObject = new JSONObject(response).optJSONObject("data");
            if (optJSONObject != null && "onedtid".equalsIgnoreCase(optJSONObject.optString("propertyName", ""))) {
                return new OneDtResult(optJSONObject.optString("propertyValue", ""), optJSONObject.optLong("refreshTime", -1L));
            }
        } catch (Exception e) {
            ModelProvider.reportError(TrackedError.ONE_DT_PARSE_ERROR, e);
            DebugLog.log("%s : failed parse one dt", "OneDTParser");
        }
        return new OneDtResult("", -1L);
    }

    public MiscHelper(int sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * Only creates the codec under a trace section named after it; configuring and starting are
     * left to the caller.
     */
    public static MediaCodec createCodec(CodecConfiguration adaptationCodecInfo) throws IOException {
        MediaCodec codec;
        String codecName = adaptationCodecInfo.codecInfo.name;
        Trace.beginSection("createCodec:".concat(codecName));
        codec = MediaCodec.createByCodecName(codecName);
        Trace.endSection();
        return codec;
    }

    /**
     * Linear scan in entry order, so the first entry whose label matches wins; when no entry
     * matches, the result is UNKNOWN rather than null.
     */
    public static IdentifierKind findByName(String identifierName) {
        Iterator<Object> it = IdentifierKind.entries.iterator();
        Object found;
        while (true) {
            if (!it.hasNext()) {
                found = null;
                break;
            }
            Object next = it.next();
            if (StringNumberKt.textEquals(((IdentifierKind) next).label, identifierName, true)) {
                found = next;
                break;
            }
        }
        IdentifierKind kind = (IdentifierKind) found;
        return kind == null ? IdentifierKind.UNKNOWN : kind;
    }

    @Override
    public ArrayList listFontDirectories() {
        ArrayList arrayList = new ArrayList();
        String str = null;
        try {
            str = System.getProperty("env.windir");
        } catch (SecurityException ignored) {
        }
        String property = System.getProperty("os.name");
        if (str == null) {
            try {
                str = getWindowsDirectory(property);
            } catch (IOException | SecurityException ignored) {
            }
        }
        // A null result, or one of two characters or fewer such as "C:", counts as unknown and
        // triggers the drive probe. This check also guarantees that the substring(0, 2) call
        // further down has two characters to take.
        if (str == null || str.length() <= 2) {
            // An os.name ending in "NT" selects the WINNT folder name; any other name selects
            // WINDOWS.
            String windowsFolder = property.endsWith("NT") ? "WINNT" : "WINDOWS";
            // Probe drives C: to E:
            for (char letter = 'C'; letter <= 'E'; letter++) {
                File file = new File(TextHelper.appendAll(new StringBuilder().append(letter).append(":"),
                        File.separator, windowsFolder, File.separator, "FONTS"));
                try {
                    if (file.exists() && file.canRead()) {
                        arrayList.add(file);
                        // Each probe loop stops at its first readable folder, so the two loops add
                        // at most two folders together.
                        break;
                    }
                } catch (SecurityException ignored) {
                }
            }
            for (char letter = 'C'; letter <= 'E'; letter++) {
                File file2 = new File(BuilderUtils.appendAll(new StringBuilder().append(letter).append(":"),
                        File.separator, "PSFONTS"));
                try {
                    if (file2.exists() && file2.canRead()) {
                        arrayList.add(file2);
                        break;
                    }
                } catch (SecurityException ignored) {
                }
            }
        } else {
            if (str.endsWith("/")) {
                str = TextHelper.dropChars(1, 0, str);
            }
            File file = new File(BuilderUtils.appendAll(new StringBuilder(str), File.separator, "FONTS"));
            if (file.exists() && file.canRead()) {
                arrayList.add(file);
            }
            // The first two characters are taken as the drive prefix: "C:\WINDOWS" yields "C:"
            // plus the separator plus "PSFONTS".
            File file2 = new File(BuilderUtils.appendAll(new StringBuilder(str.substring(0, 2)), File.separator, "PSFONTS"));
            if (file2.exists() && file2.canRead()) {
                arrayList.add(file2);
            }
        }
        try {
            // Checked after the system folders on every path, so this folder, when present, is
            // always last in the list.
            String str2 = System.getenv("LOCALAPPDATA");
            if (str2 != null && !str2.isEmpty()) {
                File file3 = new File(str2 + File.separator + "Microsoft" + File.separator + "Windows" + File.separator + "Fonts");
                if (file3.exists() && file3.canRead()) {
                    arrayList.add(file3);
                }
            }
        } catch (SecurityException ignored) {
        }
        return arrayList;
    }

    /**
     * Runs command.com when the OS name starts with "Windows 9" and cmd.exe otherwise. Only the
     * first line of output is read, and null is returned when there is none. The finally blocks
     * close the reader and the error stream and destroy the process even if reading throws.
     */
    public static String getWindowsDirectory(String osName) throws IOException {
        Process exec;
        Runtime runtime = Runtime.getRuntime();
        if (osName.startsWith("Windows 9")) {
            exec = runtime.exec("command.com /c echo %windir%");
        } else {
            exec = runtime.exec("cmd.exe /c echo %windir%");
        }
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(exec.getInputStream(), CharsetHolder.charset));
        String readLine;
        try {
            readLine = bufferedReader.readLine();
        } finally {
            try {
                bufferedReader.close();
                exec.getErrorStream().close();
            } finally {
                exec.destroy();
            }
        }
        return readLine;
    }

    /**
     * Replaces each %%KEY%% placeholder with its macro value, then replaces any leftover
     * %%CB_...%% placeholder with the fallback. For example, with input "a=%%CB_X%%&b=%%CB_Y%%",
     * macros {CB_X: "1 2"}, encoding on and replaceNullEmpty off, the result is "a=1+2&b=".
     */
    public static String replaceMacros(String input, MacroSource macros, boolean encode, boolean replaceNullEmpty) {
        String str;
        // Throws NullPointerException for a null macro source even when the input is null.
        macros.getClass();
        if (input == null) {
            return null;
        }
        if (replaceNullEmpty) {
            // The fallback is the four-character text "null" when replaceNullEmpty is set, and
            // empty otherwise.
            str = String.valueOf((Object) null);
        } else {
            str = "";
        }
        for (Map.Entry entry : (Set<Map.Entry>) macros.getMacros().entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            String placeholder = StringConcat.wrap("%%", key, "%%");
            // An empty CB_ERROR value always becomes empty text, never the fallback.
            if (StringNumberKt.startsWith(key, "CB_ERROR", false) && (value == null || value.length() == 0)) {
                input = StringNumberKt.replace(input, placeholder, "", false);
                continue;
            }
            // This key is never URL-encoded; a null value becomes the fallback, but an empty value
            // is inserted as empty text.
            if (key.equals("CB_BASE64_ADM")) {
                if (value == null) {
                    value = str;
                }
                input = StringNumberKt.replace(input, placeholder, value, false);
                continue;
            }
            if (value != null && value.length() != 0) {
                if (encode) {
                    try {
                        // On an encoding failure the error is logged and the unencoded value is
                        // used.
                        value = URLEncoder.encode(value, StandardCharsets.UTF_8.name());
                    } catch (UnsupportedEncodingException e2) {
                        LogSink.log(2, StringConcat.concat("Failed to URL encode macro value: ", value, ". Error: ", e2.getMessage()), e2);
                    }
                }
            } else {
                value = null;
            }
            if (value == null) {
                value = str;
            }
            input = StringNumberKt.replace(input, placeholder, value, false);
        }
        return TextHelper.replaceAllMatches("%%CB_[A-Z0-9_]+%%", input, str);
    }

    /**
     * When bit value 2 is set in the mask, the factory argument is ignored and replaced by the
     * owner's default factory or by FactoryDefaults.DEFAULT. Creation extras always come from the
     * owner when it offers them, and otherwise are EmptyCreationExtras.
     */
    public static ModelProvider createProvider(StoreOwner owner, FactoryDefaults factory, int mask) {
        ModelFactory modelFactory = factory;
        // Bit 2 of the mask means no factory was passed in.
        if ((mask & 2) != 0) {
            if (owner instanceof DefaultFactoryOwner) {
                modelFactory = ((DefaultFactoryOwner) owner).getDefaultViewModelProviderFactory();
            } else {
                modelFactory = FactoryDefaults.DEFAULT;
            }
        }
        CreationExtrasBase defaultViewModelCreationExtras;
        if (owner instanceof DefaultFactoryOwner) {
            defaultViewModelCreationExtras = ((DefaultFactoryOwner) owner).getDefaultViewModelCreationExtras();
        } else {
            defaultViewModelCreationExtras = EmptyCreationExtras.INSTANCE;
        }
        // These calls throw NullPointerException for a null factory or null extras before the
        // provider is built.
        modelFactory.getClass();
        defaultViewModelCreationExtras.getClass();
        return new ModelProvider(owner.getViewModelStore(), modelFactory, defaultViewModelCreationExtras);
    }

    @Override
    public void reset() {
    }

    @Override
    public CodecAdapter createAdapter(CodecConfiguration adaptationCodecInfo) throws IOException {
        MediaCodec mediaCodec = null;
        try {
            mediaCodec = createCodec(adaptationCodecInfo);
            Trace.beginSection("configureCodec");
            mediaCodec.configure(adaptationCodecInfo.mediaFormat, adaptationCodecInfo.surface, adaptationCodecInfo.crypto, 0);
            Trace.endSection();
            Trace.beginSection("startCodec");
            mediaCodec.start();
            Trace.endSection();
            ItemProvider provider = new ItemProvider();
            provider.codec = mediaCodec;
            if (PlatformInfo.SDK_INT < 21) {
                provider.inputBuffers = mediaCodec.getInputBuffers();
                provider.outputBuffers = mediaCodec.getOutputBuffers();
            }
            return provider;
        } catch (IOException | RuntimeException e2) {
            if (mediaCodec != null) {
                mediaCodec.release();
            }
            throw e2;
        }
    }

    @Override
    public void clear() {
    }

    public boolean isStyledText(CharSequence charSequence) {
        // A plain type test, so null gives false.
        return charSequence instanceof StyledText;
    }

    private final void handleRewardSourceZero(RewardItem item) {
    }

    private final void handleRewardSourceOne(RewardItem item) {
    }

    private final void handleRewardSourceTwo(RewardItem item) {
    }

    private final void handleRewardSourceThree(RewardItem item) {
    }

    private final void handleRewardSourceFour(RewardItem item) {
    }

    private final void handleRewardOtherSource(RewardItem item) {
    }

    @Override // com.google.android.gms.ads.OnUserEarnedRewardListener
    public void onUserEarnedReward(RewardItem item) {
        switch (this.sourceId) {
            case 0:
                handleRewardSourceZero(item);
                break;
            case 1:
                handleRewardSourceOne(item);
                break;
            case 2:
                handleRewardSourceTwo(item);
                break;
            case 3:
                handleRewardSourceThree(item);
                break;
            case 4:
                handleRewardSourceFour(item);
                break;
            default:
                handleRewardOtherSource(item);
                break;
        }
    }
}
