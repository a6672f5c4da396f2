package com.eldetia.cosmoscreenimagetranslate

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor

/**
 * The start command (README): starts the manifest's launcher activity, or the activity named by
 * -Dstart.component, under Robolectric, runs the main looper, prints the texts on screen and saves
 * a screenshot to target/start-screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val activity = launch(System.getProperty("start.component"))
        println("Started ${activity.componentName.className}. Texts on screen:")
        screenTexts(activity).forEach { println("  $it") }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start-screenshot.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    companion object {
        /** Starts [className], or the launcher activity when it is null or blank, and idles the main looper. */
        fun launch(className: String?, extras: Intent.() -> Unit = {}): Activity {
            val app = ApplicationProvider.getApplicationContext<android.app.Application>()
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            val name = className?.takeIf { it.isNotBlank() }
                ?: app.packageManager.queryIntentActivities(launcher, 0).first().activityInfo.name
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(name) as Class<Activity>
            val intent = Intent(launcher).setComponent(ComponentName(app, name)).apply(extras)
            // The screens run endless animations: frames are drawn only as the clock moves, so the
            // looper can go idle.
            ShadowChoreographer.setPaused(true)
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
            return activity
        }

        /** The texts of the activity's views and of the Compose semantics trees inside them. */
        fun screenTexts(activity: Activity): List<String> {
            val texts = mutableListOf<String>()
            fun walk(node: SemanticsNode) {
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
                node.config.getOrNull(SemanticsProperties.EditableText)?.let { texts += it.text }
                node.children.forEach { walk(it) }
            }
            fun walk(view: View) {
                if (view is TextView && view.text.isNotEmpty()) texts += view.text.toString()
                if (view is ViewRootForTest) walk(view.semanticsOwner.unmergedRootSemanticsNode)
                if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
            }
            walk(activity.window.decorView)
            return texts
        }

        /**
         * AndroidViewModelFactory keeps the Application of the test that first used it, so view
         * models would read and save the settings of that test's application: it is dropped, to
         * be made again for this test's.
         */
        fun resetViewModelFactory() =
            ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
                .apply { isAccessible = true }.set(null, null)

        /**
         * Compose measures and places what changed (the fragment views in the nav host's
         * AndroidView, the drawer as it slides) when it draws, which Robolectric does not do: done
         * here as that draw would.
         */
        fun layOut(activity: Activity) {
            fun walk(view: View) {
                if (view is ViewRootForTest) view.measureAndLayoutForTest()
                if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
            }
            walk(activity.window.decorView)
            idleFor(Duration.ofMillis(100))
        }

        fun idleFor(duration: Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)

        /**
         * A test before this one may have ended with a Compose frame or dispatch pending; the
         * looper is cleared between tests, so Compose's main-thread dispatcher would wait for them
         * for good. It is handed both again (when nothing is pending they do nothing).
         */
        fun resetComposeDispatcher() {
            val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
            val dispatch = AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(dispatcher)
            dispatcher.choreographer.postFrameCallback(dispatch as Choreographer.FrameCallback)
            Handler(Looper.getMainLooper()).post(dispatch as Runnable)
        }

        /**
         * Compose schedules the frames of every window through one process-wide dispatcher: the
         * screens are taken down and their last frame is run, so no frame stays pending into the
         * next test (it would never run, and no later frame would be asked for).
         */
        fun takeDown(activities: List<Activity>) {
            activities.forEach { it.setContentView(View(it)) }
            idleFor(Duration.ofSeconds(1))
        }

        /** The merged semantics nodes of [activity]'s window and of the dialogs over it. */
        fun nodes(activity: Activity): List<SemanticsNode> {
            val global = Class.forName("android.view.WindowManagerGlobal")
            val instance = global.getMethod("getInstance").invoke(null)
            @Suppress("UNCHECKED_CAST")
            val roots = (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>)
                .toList().dropWhile { it !== activity.window.decorView }
            val nodes = mutableListOf<SemanticsNode>()
            fun walk(node: SemanticsNode) { nodes += node; node.children.forEach { walk(it) } }
            fun walk(view: View) {
                if (view is ViewRootForTest) walk(view.semanticsOwner.rootSemanticsNode)
                if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
            }
            roots.forEach { walk(it) }
            return nodes
        }

        fun texts(activity: Activity) =
            nodes(activity).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

        /**
         * Runs the app, whose work also runs on other threads, until [condition] holds: each [step]
         * moves the main looper on.
         */
        fun waitFor(activity: Activity, what: String, step: () -> Unit = { idleFor(Duration.ofMillis(100)) }, condition: () -> Boolean) {
            repeat(300) { if (!condition()) { Thread.sleep(50); step() } }
            check(condition()) { "$what never came; on screen: ${texts(activity)}" }
        }

        /** Types [text] into the (first or last) text field on screen, or the one labelled [label]. */
        fun type(activity: Activity, text: String, label: String? = null, last: Boolean = false) {
            fun fields() = nodes(activity).filter { node ->
                node.config.getOrNull(SemanticsActions.SetText) != null &&
                    (label == null || node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label })
            }
            waitFor(activity, "a text field") { fields().isNotEmpty() }
            val field = if (last) fields().last() else fields().first()
            field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
            idleFor(Duration.ofMillis(500))
        }

        /** Clicks the (first or last) node labelled [text] over [activity], once it is on screen. */
        fun click(activity: Activity, text: String, last: Boolean = false) {
            fun matches() = nodes(activity).filter { node ->
                (node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
                    node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(text)) &&
                    node.config.getOrNull(SemanticsActions.OnClick) != null
            }
            repeat(50) { if (matches().isEmpty()) idleFor(Duration.ofMillis(100)) }
            val found = matches()
            check(found.isNotEmpty()) { "no clickable \"$text\" among ${texts(activity)}" }
            (if (last) found.last() else found.first()).config[SemanticsActions.OnClick].action!!.invoke()
            idleFor(Duration.ofSeconds(1))
        }
    }
}
