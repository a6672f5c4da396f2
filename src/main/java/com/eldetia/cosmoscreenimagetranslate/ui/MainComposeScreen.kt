package com.eldetia.cosmoscreenimagetranslate.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material.icons.filled.Update
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.eldetia.cosmoscreenimagetranslate.R
import unnamed.ah
import unnamed.g41
import unnamed.l8a
import unnamed.o18

/**
 * Each slot is a top-level lambda, so one instance is shared by every caller. Strings are looked
 * up at each composition, so text follows the current locale.
 */
val titleText: @Composable () -> Unit = {
    val appTitle = stringResource(R.string.app_title)
    Text(text = appTitle)
}

/**
 * A null contentDescription marks the icon as decorative, so screen readers skip it. The label
 * beside it must carry the meaning.
 */
val selectImageIcon: @Composable () -> Unit = {
    val selectImageIcon = R.drawable.ic_select_image
    Icon(
        painter = painterResource(id = selectImageIcon),
        contentDescription = null
    )
}

val closeLabel: @Composable () -> Unit = {
    val cancelLabel = stringResource(R.string.cancel_label)
    Text(text = cancelLabel)
}

val addIcon: @Composable () -> Unit = {
    val addIcon = ah.D()
    Icon(addIcon, contentDescription = null)
}

val startApkText: @Composable () -> Unit = {
    val title = stringResource(R.string.start_apk)
    Text(text = title)
}

val lightModeIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.LightMode, contentDescription = null)
}

val saveLabel: @Composable () -> Unit = {
    val saveLabel = stringResource(R.string.save_label)
    Text(text = saveLabel)
}

val darkModeIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.DarkMode, contentDescription = null)
}

val exitMessageText: @Composable () -> Unit = {
    val exitMessage = stringResource(R.string.exit_message)
    Text(text = exitMessage)
}

val updateIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.Update, contentDescription = null)
}

/**
 * Unlike the decorative icons here, this one has a description, so it is announced when it stands
 * alone as a control.
 */
val heartIcon: @Composable () -> Unit = {
    val favoriteIcon = R.drawable.ic_favorite
    val favoriteDescription = stringResource(R.string.favorite_desc)
    Icon(
        painter = painterResource(id = favoriteIcon),
        contentDescription = favoriteDescription
    )
}

/**
 * This draws an icon, not text. The localized description is the only thing a screen reader speaks
 * for it.
 */
val localizedText: @Composable () -> Unit = {
    val languageIcon = g41.t()
    val languageDesc = stringResource(R.string.language_desc)
    Icon(
        languageIcon,
        contentDescription = languageDesc
    )
}

/**
 * The description is needed if the icon is the only content of a clickable button.
 */
val refreshIcon: @Composable () -> Unit = {
    val refreshIcon = l8a.o()
    val refreshDesc = stringResource(R.string.refresh_desc)
    Icon(
        imageVector = refreshIcon,
        contentDescription = refreshDesc
    )
}

val settingsIcon: @Composable () -> Unit = {
    val settingsIcon = o18.j()
    val settingsDesc = stringResource(R.string.settings_desc)
    Icon(
        imageVector = settingsIcon,
        contentDescription = settingsDesc
    )
}

val photoIcon: @Composable () -> Unit = {
    val photoIcon = R.drawable.ic_photo
    Icon(painterResource(id = photoIcon), contentDescription = null)
}

val imageTranslateLabel: @Composable () -> Unit = {
    val imageTranslateLabel = stringResource(R.string.image_translate_label)
    Text(text = imageTranslateLabel)
}

val overlayIcon: @Composable () -> Unit = {
    val overlayIcon = R.drawable.ic_overlay_icon
    Icon(painterResource(id = overlayIcon), contentDescription = null)
}

val hintText: @Composable () -> Unit = {
    val hintText = stringResource(R.string.detected_area_hint)
    Text(text = hintText)
}

/**
 * This renders the same icon as addIcon.
 */
val addIcon2: @Composable () -> Unit = {
    val addIcon = ah.D()
    Icon(addIcon, contentDescription = null)
}

val disabledLabel: @Composable () -> Unit = {
    val disabledLabelText = stringResource(R.string.disabled_title)
    Text(text = disabledLabelText)
}

val actionIcon: @Composable () -> Unit = {
    val actionIcon = l8a.p()
    Icon(actionIcon, contentDescription = null)
}

val startTitle: @Composable () -> Unit = {
    val startTitleText = stringResource(R.string.start_title)
    Text(text = startTitleText)
}
