/*
 * Drives the project use cases over the real repository: starting or resuming a draft, finalising
 * it, starting and switching features, undoing points, finishing with validation, and preparing a
 * save. All use cases share DataWiring's repository, so the tests reload the project or feature
 * after a step to see what was persisted. Validation reads its rules through the settings
 * repository. Points come from addPoint, so their order matches the order of the calls.
 */
package com.pririlin.survey.data

import app.survey.MeasurementType
import com.pririlin.survey.domain.usecase.FeatureSwitchResult
import com.pririlin.survey.domain.usecase.FinalizeSurveyUseCaseFactory
import com.pririlin.survey.domain.usecase.FinishActiveFeatureUseCaseFactory
import com.pririlin.survey.domain.usecase.FinishResult
import com.pririlin.survey.domain.usecase.PrepareSaveUseCaseFactory
import com.pririlin.survey.domain.usecase.SaveCheckResult
import com.pririlin.survey.domain.usecase.StartNewFeatureUseCaseFactory
import com.pririlin.survey.domain.usecase.StartOrResumeDraftUseCaseFactory
import com.pririlin.survey.domain.usecase.SwitchActiveFeatureUseCaseFactory
import com.pririlin.survey.domain.usecase.UndoLastPointUseCaseFactory
import com.pririlin.survey.domain.usecase.UndoResult
import com.pririlin.survey.domain.usecase.ValidatePolygonUseCaseFactory
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProjectUseCasesTest {
    private val w = DataWiring()
    private val projects = w.projects
    private val startOrResume = StartOrResumeDraftUseCaseFactory.newInstance(projects)
    private val startFeature = StartNewFeatureUseCaseFactory.newInstance(projects)
    private val validate = ValidatePolygonUseCaseFactory.newInstance(w.settings)
    /**
     * Finishing and save preparation use the same validator, so the point-count, spacing and
     * self-intersection rules apply to both.
     */
    private val finish = FinishActiveFeatureUseCaseFactory.newInstance(projects, validate)
    private val prepareSave = PrepareSaveUseCaseFactory.newInstance(projects, validate)

    @After fun close() = w.db.close()

    @Test fun draftIsResumedUntilSavedAndNamedThenANewOneStarts() = runBlocking {
        // Calling again before a save returns the same draft instead of creating a second one.
        val draft = startOrResume.startOrResume()
        assertEquals(draft.id, startOrResume.startOrResume().id)
        val line = startFeature.startFeature(draft, MeasurementType.Distance(0))
        w.addPoint(line.id, 47.0, 8.0, "D-RTK 2")
        w.addPoint(line.id, 47.001, 8.0, "D-RTK 2")
        // The third point has an empty source name. The receiver recorded on finalising is still
        // the one named by the first two points.
        w.addPoint(line.id, 47.002, 8.0, "")
        val finalize = FinalizeSurveyUseCaseFactory.newInstance(projects)
        // A name made only of whitespace is rejected with IllegalArgumentException, and then the
        // real name is applied.
        runCatching { finalize(draft.id, " ") }.let { assertTrue(it.exceptionOrNull() is IllegalArgumentException) }
        finalize(draft.id, "North field")

        val saved = projects.loadProject(draft.id)
        assertEquals("North field", saved.name)
        assertTrue(saved.isSaved)
        assertEquals("D-RTK 2", saved.rtkMetadata.receiver)
        assertEquals("WGS84", saved.rtkMetadata.datum)
        // Once the draft is saved, startOrResume creates a new unsaved draft.
        val next = startOrResume.startOrResume()
        assertNotEquals(draft.id, next.id)
        assertFalse(next.isSaved)
        projects.archiveProject(next.id)
        // The archived draft is missing from observeProjects, which lists only the saved project.
        // The next startOrResume call then starts yet another draft.
        assertEquals(listOf(draft.id), projects.observeProjects().first().map { it.id })
        assertNotEquals(next.id, startOrResume.startOrResume().id)
    }

    @Test fun featuresAreStartedSwitchedAndNumberedAfterDeletes() = runBlocking {
        var project = startOrResume.startOrResume()
        // Starting a Point feature in this draft fails, while a Distance feature starts and
        // becomes the active feature.
        assertTrue(runCatching { startFeature.startFeature(project, MeasurementType.Point(0)) }.isFailure)
        val line = startFeature.startFeature(project, MeasurementType.Distance(0))
        project = projects.loadProject(project.id)
        assertEquals(line.id, project.activeFeatureId)
        // Starting another Distance while that one is open and active returns the same feature
        // instead of a new one.
        assertEquals(line.id, startFeature.startFeature(project, MeasurementType.Distance(0)).id)
        val area1 = startFeature.startFeature(project, MeasurementType.Area(0))
        // createFeature adds a feature without making it active. Deleting the active area1
        // therefore leaves no active feature at all.
        val area2 = projects.createFeature(project.id, MeasurementType.Area(0))
        projects.deleteFeature(area1.id)
        assertEquals(null, projects.loadProject(project.id).activeFeatureId)
        // Numbers are not reused: two areas were created, so the next one is Area 3 even though
        // one was deleted.
        assertEquals("Area 3", projects.createFeature(project.id, MeasurementType.Area(0)).name)

        val switch = SwitchActiveFeatureUseCaseFactory.newInstance(projects)
        projects.closeFeature(line.id)
        // A closed feature cannot become active. An open feature can, and the switch is persisted
        // in the project.
        assertEquals(FeatureSwitchResult.FeatureIsClosed, switch.switchActive(project.id, line.id))
        assertEquals(FeatureSwitchResult.Switched, switch.switchActive(project.id, area2.id))
        assertEquals(area2.id, projects.loadProject(project.id).activeFeatureId)
    }

    @Test fun undoReopensTheFeatureAndTheProjectStreamFollows() = runBlocking {
        val project = startOrResume.startOrResume()
        val line = startFeature.startFeature(project, MeasurementType.Distance(0))
        val undo = UndoLastPointUseCaseFactory.newInstance(projects)
        assertEquals(UndoResult.NothingToUndo, undo.undoLastPoint(line.id))
        w.addPoint(line.id, 47.0, 8.0)
        w.addPoint(line.id, 47.001, 8.0)
        projects.closeFeature(line.id)
        // Buffers the project stream without limit in this coroutine, so no update is lost between
        // the receives below. The first update shows the state before the undo.
        val updates = projects.observeProject(project.id).buffer(Channel.UNLIMITED).produceIn(this)
        assertEquals(2, updates.receive()!!.features.single().points.size)

        assertEquals(UndoResult.Removed, undo.undoLastPoint(line.id))
        // Updates that still show two points may arrive first, so they are drained until one shows
        // a single point, for at most five seconds.
        withTimeout(5_000) { while (updates.receive()!!.features.single().points.size != 1) Unit }
        updates.cancel()
        val feature = projects.loadFeature(line.id)
        // Undoing on a closed feature reopens it and keeps the earlier point.
        assertFalse(feature.isClosed)
        assertEquals(47.0, feature.points.single().position.latitude, 0.0)
    }

    @Test fun finishingValidatesTheFeature() = runBlocking {
        val project = startOrResume.startOrResume()
        val line = startFeature.startFeature(project, MeasurementType.Distance(0))
        w.addPoint(line.id, 47.0, 8.0)
        // One point is too few for a line. A second point at the same spot fails validation
        // outright.
        assertEquals(FinishResult.NotEnoughPoints, finish(line.id))
        w.addPoint(line.id, 47.0, 8.0)
        assertTrue(finish(line.id) is FinishResult.ValidationFailed)
        projects.deletePoint(projects.getLastPoint(line.id)!!.id)
        w.addPoint(line.id, 47.0000003, 8.0) // about 3 cm, under the 0.1 m minimum spacing
        // Spacing under the minimum is only a warning, so finishing succeeds when the override
        // flag is passed. After that, a further finish reports the feature as already closed.
        assertTrue(finish(line.id) is FinishResult.RequiresWarningOverride)
        assertEquals(FinishResult.Finished, finish(line.id, true))
        assertEquals(FinishResult.AlreadyClosed, finish(line.id))

        val bowTie = startFeature.startFeature(projects.loadProject(project.id), MeasurementType.Area(0))
        // Visiting the corners in crossing order makes the ring a bow tie, which fails with
        // exactly one self-intersection error.
        listOf(47.0 to 8.0, 47.001 to 8.001, 47.0 to 8.001, 47.001 to 8.0).forEach { w.addPoint(bowTie.id, it.first, it.second) }
        assertEquals(listOf("Area ring is self-intersecting."), (finish(bowTie.id) as FinishResult.ValidationFailed).errors)
    }

    @Test fun prepareSaveClearsEmptyFeaturesAndAsksForUnfinishedOnes() = runBlocking {
        val project = startOrResume.startOrResume()
        // A draft with no features has nothing to save.
        assertEquals(SaveCheckResult.NothingToSave, prepareSave.prepare(project.id))
        val empty = projects.createFeature(project.id, MeasurementType.Area(0))
        val line = projects.createFeature(project.id, MeasurementType.Distance(0))
        w.addPoint(line.id, 47.0, 8.0)
        // This prepare call deletes the feature with no points and reports the one with too few
        // points. The under-populated feature itself is kept.
        val needs = prepareSave.prepare(project.id) as SaveCheckResult.NeedsResolution
        assertEquals(listOf(line.id), needs.underPopulated.map { it.id })
        assertEquals(listOf(line.id), projects.loadProject(project.id).features.map { it.id })
        assertTrue(runCatching { projects.loadFeature(empty.id) }.isFailure)

        w.addPoint(line.id, 47.0000003, 8.0)
        val warning = prepareSave.prepare(project.id) as SaveCheckResult.RequiresWarningOverride
        assertEquals(line.id, warning.featureId)
        // Passing the feature id in the override set accepts its warning, closes the feature and
        // leaves the project ready to be named.
        assertEquals(SaveCheckResult.ReadyToName, prepareSave.prepare(project.id, setOf(line.id)))
        assertTrue(projects.loadFeature(line.id).isClosed)
    }
}
