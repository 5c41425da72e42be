/*
 * Chooses the app's first screen from the entry view model's state and hosts the survey navigation
 * graph. SurveyNavHost supplies a unit formatter through a composition local, then
 * SurveyNavHostContent shows a progress indicator while loading, the login screen, or a NavHost
 * that starts at the NTRIP reminder or measure route for the project id carried in the state. The
 * model's onResume is called whenever the screen resumes. Project routes come from
 * NavRoutes.INSTANCE helpers, other routes are literal strings, and all transitions are disabled.
 */
package com.pririlin.survey.navigation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.pririlin.survey.BuildConfig
import com.pririlin.survey.common.geo.UnitFormatter
import com.pririlin.survey.feature.auth.LoginScreen
import com.pririlin.survey.feature.measure.MeasureScreen
import com.pririlin.survey.feature.measure.NtripReminderScreen
import com.pririlin.survey.feature.measurements.FieldDetailScreen
import com.pririlin.survey.feature.measurements.ProjectListScreen
import com.pririlin.survey.feature.settings.AboutScreen
import com.pririlin.survey.feature.settings.SettingsScreen
import locals.LocalUnitFormatter

@Composable
fun SurveyNavHost(model: AppEntryViewModel = hiltViewModel()) {
    val unitSystem by model.unitSystem.collectAsStateWithLifecycle()
    // The formatter is rebuilt only when the unit system changes, and every screen in the graph
    // reads it through LocalUnitFormatter, so a change in settings reformats all of them.
    val formatter = remember(unitSystem) { UnitFormatter(unitSystem) }
    CompositionLocalProvider(LocalUnitFormatter provides formatter) {
        SurveyNavHostContent(model)
    }
}

@Composable
private fun SurveyNavHostContent(model: AppEntryViewModel) {
    // The controller is remembered above the when, so the same instance is passed to SurveyGraph
    // whichever graph state is active.
    val navController = rememberNavController()
    val state by model.uiState.collectAsStateWithLifecycle()

    // Runs on every ON_RESUME, including returns from the background, not only on first
    // composition.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        model.onResume()
    }

    // The state is copied to a local val because a delegated property cannot be smart cast, and
    // the cast is needed to read projectId in the two graph branches.
    when (val entryState = state) {
        AppEntryState.Loading -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator()
            }
        }

        AppEntryState.Login -> {
            LoginScreen(onLogin = { })
        }

        is AppEntryState.NtripReminder -> {
            SurveyGraph(navController, NavRoutes.INSTANCE.ntripReminderRoute(entryState.projectId))
        }

        is AppEntryState.Survey -> {
            SurveyGraph(navController, NavRoutes.INSTANCE.measureRoute(entryState.projectId))
        }
    }
}

@Composable
private fun SurveyGraph(
    navController: NavHostController,
    startRoute: String,
) {
    // startRoute fixes the first destination; every transition lambda returns None, so screens
    // switch without animation.
    NavHost(
        navController = navController,
        startDestination = startRoute,
        enterTransition = { EnterTransition.None },
        exitTransition = { ExitTransition.None },
        popEnterTransition = { EnterTransition.None },
        popExitTransition = { ExitTransition.None },
    ) {
        composable("projects") {
            ProjectListScreen(
                onOpenProject = { id -> navController.navigate(NavRoutes.INSTANCE.fieldRoute(id)) },
                onOpenMeasure = { projectId ->
                    navController.navigate(NavRoutes.INSTANCE.measureRoute(projectId)) {
                        // The project list is popped inclusively so back from the measure screen
                        // skips it: with stack [measure/5, projects], opening project 7 gives
                        // [measure/5, measure/7].
                        popUpTo("projects") { inclusive = true }
                    }
                },
                onBack = { navController.popBackStack() },
                onSettings = { navController.navigate("settings") },
            )
        }

        // The projectId path segment is parsed as a Long, and checkNotNull below throws
        // IllegalStateException if the entry has no arguments.
        composable(
            route = "ntrip-reminder/{projectId}",
            arguments = listOf(navArgument("projectId") { type = NavType.LongType }),
        ) { entry ->
            val projectId = checkNotNull(entry.arguments?.getLong("projectId"))
            NtripReminderScreen(
                onContinue = {
                    navController.navigate(NavRoutes.INSTANCE.measureRoute(projectId)) {
                        // Popping the route built for the same projectId, inclusively, removes the
                        // reminder so back from the measure screen does not show it again.
                        popUpTo(NavRoutes.INSTANCE.ntripReminderRoute(projectId)) { inclusive = true }
                    }
                },
            )
        }

        composable(
            route = "measure/{projectId}",
            arguments = listOf(navArgument("projectId") { type = NavType.LongType }),
        ) { entry ->
            val initialProjectId = checkNotNull(entry.arguments?.getLong("projectId"))
            MeasureScreen(
                onBack = { navController.navigate("projects") },
                onOpenSettings = { navController.navigate("settings") },
                onProjectSaved = { projectId ->
                    navController.navigate(NavRoutes.INSTANCE.measureRoute(projectId)) {
                        // After a save the entry opened for initialProjectId is replaced by one
                        // for the saved id: opened for 3 and saved as 12, the id-3 entry is popped
                        // and the id-12 entry takes its place.
                        popUpTo(NavRoutes.INSTANCE.measureRoute(initialProjectId)) { inclusive = true }
                    }
                },
            )
        }

        composable(
            route = "field/{projectId}",
            arguments = listOf(navArgument("projectId") { type = NavType.LongType }),
        ) {
            FieldDetailScreen(
                onBack = { navController.popBackStack() },
                onEdit = { id ->
                    navController.navigate(NavRoutes.INSTANCE.measureRoute(id)) {
                        // Without inclusive the project list stays and only the field detail is
                        // popped: [projects, field/4] becomes [projects, measure/4], so back
                        // returns to the list.
                        popUpTo("projects")
                    }
                },
            )
        }

        composable("settings") {
            SettingsScreen(
                onBack = { navController.popBackStack() },
                onOpenAbout = { navController.navigate("settings/about") },
            )
        }

        composable("settings/about") {
            AboutScreen(
                versionName = BuildConfig.versionName,
                onBack = { navController.popBackStack() },
            )
        }
    }
}
