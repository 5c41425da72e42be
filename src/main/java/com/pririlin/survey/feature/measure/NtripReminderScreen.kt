/*
 * Shows the reminder with a "don't show again" choice held locally. The button hands that choice
 * and onContinue to NtripReminderViewModel.confirmOrContinue. Whether and when onContinue runs is
 * decided there, not in this screen.
 */
package com.pririlin.survey.feature.measure

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.pririlin.survey.R
import theme.AppColors
import theme.AppFonts

/** Asks for an NTRIP caster before measuring; "don't show again" stores the acknowledgement. */
@Composable
fun NtripReminderScreen(onContinue: () -> Unit, viewModel: NtripReminderViewModel = hiltViewModel()) {
    // rememberSaveable keeps the tick through configuration changes such as rotation, where plain
    // remember would reset it to false.
    var dontShowAgain by rememberSaveable { mutableStateOf(false) }
    Column(
        Modifier.fillMaxSize().background(AppColors.background).safeDrawingPadding().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
    ) {
        Text(stringResource(R.string.ntrip_reminder_title), color = AppColors.textPrimary, fontSize = 22.sp,
            fontWeight = FontWeight.Bold, fontFamily = AppFonts.heading())
        Text(stringResource(R.string.ntrip_reminder_message), color = AppColors.textSecondary)
        // The whole row is the toggle, with Role.Checkbox, so tapping the text flips it too and
        // accessibility reads one checkbox.
        Row(
            Modifier.toggleable(dontShowAgain, role = Role.Checkbox) { dontShowAgain = it },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // onCheckedChange = null leaves the Checkbox display-only; otherwise the box would
            // take its own clicks apart from the row.
            Checkbox(dontShowAgain, onCheckedChange = null)
            Text(stringResource(R.string.ntrip_reminder_dont_show_again), Modifier.padding(start = 8.dp), color = AppColors.textPrimary)
        }
        // The flag is read at click time, so the value passed is the one showing on screen.
        Button({ viewModel.confirmOrContinue(dontShowAgain, onContinue) }, Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.ntrip_reminder_continue))
        }
    }
}
