/*
 * Builds the app's main Compose shell: a modal navigation drawer wrapped around a Scaffold whose
 * top bar, actions and bottom navigation bar all change with the id of the current destination,
 * plus small slot lambdas and drawer building blocks. MainComposeScreen turns selectedItemId into
 * one boolean per destination and uses those flags to pick the title, the navigation icon, the
 * action buttons and whether a bottom bar exists. Every user action leaves through a callback
 * parameter. The only state kept here is the drawer state, a language-dialog flag and an
 * auto-translate switch. Drawer open and close are suspend calls, so they run in a scope
 * remembered for this composition. BrowserTabPill reads and writes the selected tab of a
 * BrowserTranslateViewModel; the top bar shows it in place of the title on the browser
 * destination.
 */
package com.eldetia.cosmoscreenimagetranslate.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Restore
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.TextFields
import androidx.compose.material.icons.filled.Update
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.eldetia.cosmoscreenimagetranslate.R
import com.eldetia.cosmoscreenimagetranslate.ui.browser.BrowserTranslateViewModel
import com.eldetia.cosmoscreenimagetranslate.ui.common.AppLanguageDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

val titleText: @Composable () -> Unit = {
    val appTitle = stringResource(R.string.app_title)
    Text(text = appTitle)
}

/**
 * Draws the ic_select_image drawable with no content description, so accessibility services skip
 * it.
 */
val selectImageIcon: @Composable () -> Unit = {
    val selectImageIcon = R.drawable.ic_select_image
    Icon(
        painter = painterResource(id = selectImageIcon),
        contentDescription = null
    )
}

/**
 * Shows the cancel_label string, whatever the slot is used for.
 */
val closeLabel: @Composable () -> Unit = {
    val cancelLabel = stringResource(R.string.cancel_label)
    Text(text = cancelLabel)
}

/**
 * Draws the filled Add vector with no content description.
 */
val addIcon: @Composable () -> Unit = {
    val addIcon = Icons.Filled.Add
    Icon(addIcon, contentDescription = null)
}

val startApkText: @Composable () -> Unit = {
    val title = stringResource(R.string.start_apk)
    Text(text = title)
}

val lightModeIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.LightMode, contentDescription = null)
}

/**
 * Shows the save_label string.
 */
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
 * Unlike most slots here, this icon carries a description (favorite_desc), so screen readers
 * announce it.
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
 * Draws the Language icon with language_desc as its description; despite the slot's name it
 * renders an icon, not text.
 */
val localizedText: @Composable () -> Unit = {
    val languageIcon = Icons.Filled.Language
    val languageDesc = stringResource(R.string.language_desc)
    Icon(
        languageIcon,
        contentDescription = languageDesc
    )
}

/**
 * Refresh icon announced by accessibility services through refresh_desc.
 */
val refreshIcon: @Composable () -> Unit = {
    val refreshIcon = Icons.Filled.Refresh
    val refreshDesc = stringResource(R.string.refresh_desc)
    Icon(
        imageVector = refreshIcon,
        contentDescription = refreshDesc
    )
}

val settingsIcon: @Composable () -> Unit = {
    val settingsIcon = Icons.Filled.Settings
    val settingsDesc = stringResource(R.string.settings_desc)
    Icon(
        imageVector = settingsIcon,
        contentDescription = settingsDesc
    )
}

/**
 * Draws the ic_photo drawable with no content description.
 */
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

/**
 * Shows the detected_area_hint string.
 */
val hintText: @Composable () -> Unit = {
    val hintText = stringResource(R.string.detected_area_hint)
    Text(text = hintText)
}

/**
 * Draws the same filled Add vector as addIcon, also without a description.
 */
val addIcon2: @Composable () -> Unit = {
    val addIcon = Icons.Filled.Add
    Icon(addIcon, contentDescription = null)
}

/**
 * Shows the disabled_title string.
 */
val disabledLabel: @Composable () -> Unit = {
    val disabledLabelText = stringResource(R.string.disabled_title)
    Text(text = disabledLabelText)
}

/**
 * Draws the Restore vector without a description.
 */
val actionIcon: @Composable () -> Unit = {
    val actionIcon = Icons.Filled.Restore
    Icon(actionIcon, contentDescription = null)
}

/**
 * Shows the start_title string.
 */
val startTitle: @Composable () -> Unit = {
    val startTitleText = stringResource(R.string.start_title)
    Text(text = startTitleText)
}

@Composable
fun BrowserTabPill(model: BrowserTranslateViewModel) {
    // collectAsState recomposes the pill whenever the view model's selected tab changes; the value
    // is an index into tabs below, so 0 highlights the first label and 1 the second.
    val selectedTab by model.selectedTab.collectAsState()
    // Order matters: the list position is the index sent to setSelectedTab and compared with
    // selectedTab, so index 0 means translated and 1 means original.
    val tabs = listOf(
        stringResource(R.string.tab_translated),
        stringResource(R.string.tab_original)
    )

    // The track is 36dp tall with an 18dp corner radius, half its height, so its ends are fully
    // round; the 2dp padding leaves a 32dp inner height, and the segments' 16dp radius (32 / 2)
    // keeps their corners concentric with the track.
    Row(
        modifier = Modifier
            .width(200.dp)
            .height(36.dp)
            .clip(RoundedCornerShape(18.dp))
            .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f))
            .padding(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        tabs.forEachIndexed { index, label ->
            val isSelected = selectedTab == index
            // weight(1f) on both boxes splits the 196dp inner width (200 minus 2 × 2dp padding)
            // into two 98dp segments; clicking the already selected segment still calls
            // setSelectedTab with the same index.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(16.dp))
                    .background(
                        color = if (isSelected) MaterialTheme.colorScheme.primary else Color.Transparent
                    )
                    .clickable { model.setSelectedTab(index) },
                contentAlignment = Alignment.Center
            ) {
                // The selected label is white on the primary fill; unselected labels use
                // onSurfaceVariant over a transparent background, so the half-transparent track
                // shows through.
                Text(
                    text = label,
                    color = if (isSelected) Color.White else MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

/**
 * Lays out drawer, top bar and bottom bar around content, chosen only by selectedItemId. A null or
 * unrecognised id sets no flag, which gives defaultTitle, no navigation icon, only the premium
 * action, no bottom bar and no drawer gestures. showTopBar and showBottomBar only animate bars
 * that the id already allows.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainComposeScreen(
    selectedItemId: Int?,
    defaultTitle: String,
    showTopBar: Boolean = true,
    showBottomBar: Boolean = true,
    customTitle: String?,
    isLoading: Boolean,
    isPremium: Boolean = false,
    onExtraClick: () -> Unit,
    onPremiumClick: () -> Unit,
    onCopyClick: () -> Unit,
    onHistoryClick: () -> Unit,
    onBackClick: () -> Unit,
    onAutoTranslateChange: (Boolean) -> Unit,
    onBottomNavItemSelected: (Int) -> Unit,
    onDrawerItemSelected: (Int) -> Unit,
    onRestorePurchasesClick: () -> Unit,
    content: @Composable () -> Unit
) {
    // The drawer starts closed; the remembered state keeps its open or closed value across
    // recompositions.
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    // drawerState.open() and close() are suspend functions, so every click handler launches them
    // here; the scope is cancelled when this screen leaves composition.
    val scope = rememberCoroutineScope()

    // Each flag compares selectedItemId with one destination id; a null id leaves every flag
    // false.
    val isAlbum = selectedItemId == R.id.album
    val isScreen = selectedItemId == R.id.screen
    val isOcr = selectedItemId == R.id.ocr
    val isBrowser = selectedItemId == R.id.browser
    val isTranslator = selectedItemId == R.id.translator
    val isOcrResult = selectedItemId == R.id.ocr_result
    val isPremiumScreen = selectedItemId == R.id.premium
    val isSettings = selectedItemId == R.id.settings
    // Top-level destinations get the menu button and the bottom navigation bar
    val isBottomNavScreen = isScreen || isAlbum || isBrowser || isOcr

    ModalNavigationDrawer(
        drawerContent = {
            ModalDrawerSheet {
                // verticalScroll lets the drawer items scroll when the sheet is shorter than its
                // content.
                Column(modifier = Modifier.fillMaxHeight().verticalScroll(rememberScrollState())) {
                    // The gradient header with logo and app name sits above the first item.
                    DrawerHeader()
                    Spacer(modifier = Modifier.height(12.dp))

                    // Settings, premium, usage guide, tutorial and restore purchases close the
                    // drawer after their callback. The items that leave the app (feedback,
                    // privacy, report, share, rate) only pass their id on and leave the drawer as
                    // it is.
                    NavigationDrawerItem(
                        label = { Text(stringResource(R.string.settings)) },
                        selected = isSettings,
                        onClick = {
                            onDrawerItemSelected(R.id.settings)
                            scope.launch { drawerState.close() }
                        },
                        modifier = Modifier.padding(NavigationDrawerItemDefaults.ItemPadding),
                        icon = { Icon(Icons.Filled.Settings, contentDescription = null) }
                    )
                    // Label and icon both switch on isPremium; the item is highlighted only while
                    // the premium destination is shown.
                    NavigationDrawerItem(
                        label = {
                            Text(
                                stringResource(
                                    if (isPremium) R.string.drawer_premium_active else R.string.drawer_upgrade_premium
                                )
                            )
                        },
                        selected = isPremiumScreen,
                        onClick = {
                            onDrawerItemSelected(R.id.premium)
                            scope.launch { drawerState.close() }
                        },
                        modifier = Modifier.padding(NavigationDrawerItemDefaults.ItemPadding),
                        icon = {
                            if (isPremium) {
                                // An active premium state shows CheckCircle with a fixed tint, the
                                // same pair the top bar premium action uses.
                                Icon(Icons.Filled.CheckCircle, contentDescription = null, tint = Color(0xFF2196F3))
                            } else {
                                // Without premium the ic_premium drawable is drawn with a
                                // different fixed tint, again matching the top bar action.
                                Icon(
                                    painterResource(R.drawable.ic_premium),
                                    contentDescription = null,
                                    tint = Color(0xFFFFD700)
                                )
                            }
                        }
                    )

                    // Dividers and section labels share the 28dp horizontal padding, so section
                    // headings line up.
                    HorizontalDivider(modifier = Modifier.padding(horizontal = 28.dp, vertical = 8.dp))
                    Text(
                        text = stringResource(R.string.app_language),
                        modifier = Modifier.padding(horizontal = 28.dp, vertical = 8.dp),
                        style = MaterialTheme.typography.labelMedium
                    )

                    // The flag is local to the drawer sheet; nothing outside this composable reads
                    // it.
                    var showLanguageDialog by remember { mutableStateOf(false) }
                    if (showLanguageDialog) {
                        // The first lambda dismisses the dialog by clearing the flag. The second
                        // receives the chosen language string, ignores it here and only closes the
                        // drawer; it does not clear showLanguageDialog itself.
                        AppLanguageDialog(
                            { showLanguageDialog = false },
                            { _: String -> scope.launch { drawerState.close() } }
                        )
                    }

                    // Only raises the dialog flag; it neither reports an id nor closes the drawer,
                    // so the drawer stays open beneath the dialog.
                    NavigationDrawerItem(
                        label = { Text(stringResource(R.string.language)) },
                        selected = false,
                        onClick = { showLanguageDialog = true },
                        modifier = Modifier.padding(NavigationDrawerItemDefaults.ItemPadding),
                        icon = { Icon(Icons.Filled.Language, contentDescription = null) }
                    )
                    // Reports the usage guide id, then closes the drawer; the handler decides what
                    // opens.
                    NavigationDrawerItem(
                        label = { Text(stringResource(R.string.usage_guide)) },
                        selected = false,
                        onClick = {
                            onDrawerItemSelected(R.id.nav_usage_guide)
                            scope.launch { drawerState.close() }
                        },
                        modifier = Modifier.padding(NavigationDrawerItemDefaults.ItemPadding),
                        icon = { Icon(Icons.Filled.Info, contentDescription = null) }
                    )
                    // Reports the tutorial id, then closes the drawer.
                    NavigationDrawerItem(
                        label = { Text(stringResource(R.string.tutorial)) },
                        selected = false,
                        onClick = {
                            onDrawerItemSelected(R.id.nav_tutorial)
                            scope.launch { drawerState.close() }
                        },
                        modifier = Modifier.padding(NavigationDrawerItemDefaults.ItemPadding),
                        icon = { Icon(Icons.Filled.PlayArrow, contentDescription = null) }
                    )

                    // Starts the support section, whose items use DrawerActionItem and so never
                    // close the drawer.
                    HorizontalDivider(modifier = Modifier.padding(horizontal = 28.dp, vertical = 8.dp))
                    Text(
                        text = stringResource(R.string.drawer_support),
                        modifier = Modifier.padding(horizontal = 28.dp, vertical = 8.dp),
                        style = MaterialTheme.typography.labelMedium
                    )

                    // This is the only action item with a drawable icon; the others pass null for
                    // iconRes and a vector instead.
                    DrawerActionItem(
                        stringResource(R.string.drawer_feedback),
                        R.drawable.ic_feedback,
                        onDrawerItemSelected,
                        R.id.nav_discord
                    )
                    // A null iconRes makes DrawerActionItem fall back to the vector passed last.
                    DrawerActionItem(
                        stringResource(R.string.privacy_policy),
                        null,
                        onDrawerItemSelected,
                        R.id.nav_privacy_policy,
                        Icons.Filled.Lock
                    )
                    // Like the other action items, this sends only its id; the handler of
                    // onDrawerItemSelected decides what the report entry does.
                    DrawerActionItem(
                        stringResource(R.string.drawer_report),
                        null,
                        onDrawerItemSelected,
                        R.id.nav_patreon,
                        Icons.Filled.Email
                    )
                    // Sends the share id; the drawer remains open.
                    DrawerActionItem(
                        stringResource(R.string.drawer_share),
                        null,
                        onDrawerItemSelected,
                        R.id.nav_share,
                        Icons.Filled.Share
                    )
                    // Restore purchases uses its own callback instead of onDrawerItemSelected,
                    // then closes the drawer like the navigation items.
                    NavigationDrawerItem(
                        label = { Text(stringResource(R.string.restore_purchases)) },
                        selected = false,
                        onClick = {
                            onRestorePurchasesClick()
                            scope.launch { drawerState.close() }
                        },
                        modifier = Modifier.padding(NavigationDrawerItemDefaults.ItemPadding),
                        icon = { Icon(Icons.Filled.ShoppingCart, contentDescription = null) }
                    )
                    // Sends the rate id without closing the drawer.
                    DrawerActionItem(
                        stringResource(R.string.drawer_rate),
                        null,
                        onDrawerItemSelected,
                        R.id.nav_rate,
                        Icons.Filled.Star
                    )

                    // Pushes the version text to the bottom of the sheet when the menu items leave
                    // room; fillMaxHeight on the column gives the weight that room to fill.
                    Spacer(modifier = Modifier.weight(1f))
                    // version_format is filled with two fixed arguments, a version string and an
                    // integer, as format arguments of stringResource; nothing here reads them from
                    // the installed package. A 0.6 alpha fades the text.
                    Text(
                        text = stringResource(R.string.version_format, "1.7.0", 70),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(28.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.labelSmall
                    )
                    // Leaves a 12dp gap below the version text at the end of the scroll.
                    Spacer(modifier = Modifier.height(12.dp))
                }
            }
        },
        drawerState = drawerState,
        // Swiping is only allowed to close an already open drawer on top-level screens
        gesturesEnabled = isBottomNavScreen && drawerState.currentValue == DrawerValue.Open
    ) {
        // Scaffold measures the bars and passes their space to the content as innerPadding.
        Scaffold(
            topBar = {
                AnimatedVisibility(
                    visible = showTopBar,
                    enter = slideInVertically(tween(200)) { -it } + fadeIn(tween(200)),
                    exit = slideOutVertically(tween(200)) { -it } + fadeOut(tween(200))
                ) {
                    // The surrounding AnimatedVisibility slides the bar in from one full bar
                    // height above ({ -it }) while fading, both over 200 ms; once the exit
                    // finishes, the bar takes no space.
                    TopAppBar(
                        title = {
                            Box(modifier = Modifier.fillMaxWidth()) {
                                // On the browser destination the title is replaced by the centred
                                // tab pill.
                                if (isBrowser) {
                                    // viewModel() returns the instance scoped to the nearest
                                    // ViewModelStoreOwner, so any other viewModel() call for this
                                    // type and owner gets the same object and sees the same
                                    // selected tab.
                                    val model: BrowserTranslateViewModel = viewModel()
                                    Box(
                                        modifier = Modifier.fillMaxWidth(),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        BrowserTabPill(model)
                                    }
                                } else {
                                    // customTitle is used only on the OCR result screen and only
                                    // when non-empty. For example, isOcrResult with customTitle ""
                                    // falls back to defaultTitle, and every other screen ignores
                                    // customTitle. Long titles end in an ellipsis on one line.
                                    Text(
                                        text = if (isOcrResult && !customTitle.isNullOrEmpty()) customTitle else defaultTitle,
                                        fontWeight = FontWeight.Bold,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                        style = MaterialTheme.typography.titleMedium
                                    )
                                }
                            }
                        },
                        navigationIcon = {
                            if (isBottomNavScreen) {
                                // On top-level screens this button is the only way to open the
                                // drawer, because gestures are enabled only while it is already
                                // open.
                                IconButton(onClick = { scope.launch { drawerState.open() } }) {
                                    Icon(Icons.Filled.Menu, contentDescription = null)
                                }
                            } else if (isOcrResult || isPremiumScreen || isSettings || isTranslator) {
                                // OCR result, premium, settings and translator get a back arrow;
                                // other non-top-level ids get no navigation icon.
                                IconButton(onClick = onBackClick) {
                                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                                }
                            }
                        },
                        actions = {
                            if (isTranslator) {
                                // The spinner appears only on the translator destination while
                                // isLoading is true, to the left of the switch.
                                if (isLoading) {
                                    CircularProgressIndicator(
                                        modifier = Modifier.size(24.dp),
                                        strokeWidth = 2.dp
                                    )
                                }
                                // The switch state is local: it starts false whenever this block
                                // enters composition and is not seeded from any parameter, so it
                                // can differ from any value the caller stores.
                                var autoTranslate by remember { mutableStateOf(false) }
                                Row(
                                    modifier = Modifier.padding(horizontal = 8.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(
                                        text = stringResource(R.string.auto_translate),
                                        style = MaterialTheme.typography.labelSmall
                                    )
                                    // The local state is updated first so the switch moves at
                                    // once, then the new value is reported.
                                    Switch(
                                        checked = autoTranslate,
                                        onCheckedChange = {
                                            autoTranslate = it
                                            onAutoTranslateChange(it)
                                        }
                                    )
                                }
                            }
                            if (isAlbum || isScreen || isOcr || isOcrResult) {
                                // History is offered on album, screen, OCR and OCR result;
                                // browser, translator and the others lack it.
                                IconButton(onClick = onHistoryClick) {
                                    Icon(Icons.Filled.History, contentDescription = null)
                                }
                            }
                            if (!isOcrResult && !isTranslator) {
                                // The premium action shows on every destination except OCR result
                                // and translator, including browser, premium, settings and unknown
                                // ids.
                                IconButton(onClick = onPremiumClick) {
                                    if (isPremium) {
                                        Icon(
                                            Icons.Filled.CheckCircle,
                                            contentDescription = stringResource(R.string.premium),
                                            tint = Color(0xFF2196F3)
                                        )
                                    } else {
                                        Icon(
                                            painterResource(R.drawable.ic_premium),
                                            contentDescription = stringResource(R.string.premium),
                                            tint = Color(0xFFFFD700)
                                        )
                                    }
                                }
                            }
                            if (isOcrResult) {
                                // Copy appears only on the OCR result screen and delegates
                                // entirely to onCopyClick.
                                IconButton(onClick = onCopyClick) {
                                    Icon(Icons.Filled.ContentCopy, contentDescription = null)
                                }
                            }
                        }
                    )
                }
            },
            bottomBar = {
                if (isBottomNavScreen) {
                    // The bottom bar exists only on top-level screens. showBottomBar animates it,
                    // and { it } starts it one full bar height below, so it slides up over 200 ms.
                    AnimatedVisibility(
                        visible = showBottomBar,
                        enter = slideInVertically(tween(200)) { it } + fadeIn(tween(200)),
                        exit = slideOutVertically(tween(200)) { it } + fadeOut(tween(200))
                    ) {
                        // Each item only reports its id; the highlight follows selectedItemId, so
                        // it moves only after the caller passes the new id back in.
                        NavigationBar {
                            NavigationBarItem(
                                selected = isScreen,
                                onClick = { onBottomNavItemSelected(R.id.screen) },
                                icon = { Icon(Icons.Filled.Fullscreen, contentDescription = null) },
                                label = { Text(stringResource(R.string.nav_screen)) }
                            )
                            NavigationBarItem(
                                selected = isAlbum,
                                onClick = { onBottomNavItemSelected(R.id.album) },
                                icon = { Icon(Icons.Filled.Image, contentDescription = null) },
                                label = { Text(stringResource(R.string.nav_album)) }
                            )
                            NavigationBarItem(
                                selected = isBrowser,
                                onClick = { onBottomNavItemSelected(R.id.browser) },
                                icon = { Icon(Icons.Filled.Public, contentDescription = null) },
                                label = { Text(stringResource(R.string.nav_browser)) }
                            )
                            NavigationBarItem(
                                selected = isOcr,
                                onClick = { onBottomNavItemSelected(R.id.ocr) },
                                icon = { Icon(Icons.Filled.TextFields, contentDescription = null) },
                                label = { Text(stringResource(R.string.nav_ocr)) }
                            )
                        }
                    }
                }
            }
        ) { innerPadding ->
            Box(modifier = Modifier.padding(innerPadding)) {
                // Content is padded by the bars' space, so it is neither hidden under them nor
                // shifted when a bar is hidden.
                content()
            }
        }
    }
}

/**
 * Action items are never shown as selected and never close the drawer; they only pass id to
 * onClick. iconRes takes precedence over imageVector, and when both are null the icon slot stays
 * empty.
 */
@Composable
fun DrawerActionItem(
    label: String,
    iconRes: Int?,
    onClick: (Int) -> Unit,
    id: Int,
    imageVector: ImageVector? = null
) {
    NavigationDrawerItem(
        label = { Text(text = label) },
        selected = false,
        onClick = { onClick(id) },
        modifier = Modifier.padding(NavigationDrawerItemDefaults.ItemPadding),
        icon = {
            if (iconRes != null) {
                Icon(painterResource(id = iconRes), contentDescription = null)
            } else {
                // Reached only when iconRes is null; a null imageVector draws nothing.
                imageVector?.let { Icon(it, contentDescription = null) }
            }
        }
    )
}

/**
 * Fixed 200dp header with a two-stop vertical gradient; after 24dp padding on each side, the
 * centred logo (80dp), spacer (16dp) and name share the remaining 152dp height.
 */
@Composable
fun DrawerHeader() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(200.dp)
            .background(
                Brush.verticalGradient(
                    listOf(Color(0xFF402DAE), Color(0xFF3B1563))
                )
            )
            .padding(24.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The logo is decorative and has no content description.
            Image(
                painter = painterResource(R.drawable.app_logo),
                contentDescription = null,
                modifier = Modifier.size(80.dp)
            )
            Spacer(Modifier.height(16.dp))
            // The app name is drawn in white at 20sp bold, centred under the logo.
            Text(
                stringResource(R.string.appName),
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Runs a save action of the main screen in [scope], off the click that asked for it.
 */
fun launchSaveAction(scope: CoroutineScope, action: suspend () -> Unit) = scope.launch { action() }
