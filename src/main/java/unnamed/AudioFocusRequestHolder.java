/*
 * Holds everything needed to request audio focus: a stream type, a focus-change listener, the
 * Handler it should run on, and the audio attributes. Below API 26 only the listener and handler
 * are kept, and delivery on the handler is done by a wrapper. From API 26 on, a platform
 * AudioFocusRequest is also built from the same values.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;

import java.util.Objects;

public final class AudioFocusRequestHolder {

	public final AudioFocusRequest focusRequest;
	public final AudioManager.OnAudioFocusChangeListener focusListener;
	public final Handler handler;
	public final AudioAttributesWrapper attributesHolder;
	public final int streamType;

	public AudioFocusRequestHolder(int streamType, AudioManager.OnAudioFocusChangeListener listener, Handler handler, AudioAttributesWrapper attributesHolder) {
		this.streamType = streamType;
		this.handler = handler;
		this.attributesHolder = attributesHolder;
		// Older platforms take a bare listener with no handler, so the listener is wrapped
		// together with the handler.
		if (PlatformUtil.SDK_INT < 26) {
			this.focusListener = new HandlerFocusListener(listener, handler);
		} else {
			this.focusListener = listener;
		}
		// Below API 26 focusRequest stays null, so callers must check the SDK level before they
		// use it.
		if (PlatformUtil.SDK_INT < 26) {
			this.focusRequest = null;
			return;
		}
		AudioFocusRequest.Builder builder = new AudioFocusRequest.Builder(streamType);
		// Ducking is left to the platform because willPauseWhenDucked is false, and the callback
		// goes to the unwrapped listener on the given handler.
		this.focusRequest = builder.setAudioAttributes((AudioAttributes) attributesHolder.toPlatform().audioAttributes).setWillPauseWhenDucked(false).setOnAudioFocusChangeListener(listener, handler).build();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof AudioFocusRequestHolder)) {
			return false;
		}
		AudioFocusRequestHolder audioFocusRequestHolder = (AudioFocusRequestHolder) o;
		// Two holders are equal when the stream type, the listener, the handler and the attributes
		// all match. The built focusRequest is not compared, since it is derived from those
		// values.
		return this.streamType == audioFocusRequestHolder.streamType && Objects.equals(this.focusListener, audioFocusRequestHolder.focusListener) && this.handler.equals(audioFocusRequestHolder.handler) && Objects.equals(this.attributesHolder, audioFocusRequestHolder.attributesHolder);
	}

	@Override
	public int hashCode() {
		return Objects.hash(Integer.valueOf(this.streamType), this.focusListener, this.handler, this.attributesHolder, Boolean.FALSE);
	}
}
