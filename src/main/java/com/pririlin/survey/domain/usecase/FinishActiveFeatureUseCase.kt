/*
 * Closes a feature and returns a FinishResult that says whether it finished or why it stayed open.
 * The checks run in a fixed order: already closed, then too few points, then validation against
 * stored settings. A closed or too-short feature is never validated, and closeFeature is called
 * only at the end of this chain.
 */
package com.pririlin.survey.domain.usecase

import javax.inject.Inject
import data.settings.ProjectRepository

class FinishActiveFeatureUseCase @Inject constructor(
    private val measurementRepository: ProjectRepository,
    private val validatePolygonUseCase: ValidatePolygonUseCase,
) {
    suspend operator fun invoke(featureId: Long, overrideWarnings: Boolean = false): FinishResult {

        val feature = measurementRepository.loadFeature( featureId)

        // Checked before the point count, so a closed feature reports AlreadyClosed rather than
        // NotEnoughPoints.
        if(feature.isClosed){
            return FinishResult.AlreadyClosed
        }

        if(!feature.hasEnoughPoints ){
            return FinishResult.NotEnoughPoints
        }


        // closeFeature runs only on Valid, or on Warning with overrideWarnings true. Invalid
        // never reaches it, whatever the flag.
        return when (val result = validatePolygonUseCase.validateWithStoredSettings(feature)){
            is ValidationResult.Invalid -> {
                FinishResult.ValidationFailed(result.errors)
            }
            is ValidationResult.Warning -> {
                // Warnings only block finishing until the caller explicitly overrides them.
                if(!overrideWarnings) {
                    // The feature stays open. Calling again with overrideWarnings true closes it
                    // if validation still returns Warning.
                    FinishResult.RequiresWarningOverride(result.warnings)
                }
                else
                {
                    measurementRepository.closeFeature(featureId)
                    FinishResult.Finished
                }
            }
            ValidationResult.Valid -> {
                measurementRepository.closeFeature(featureId)
                FinishResult.Finished
            }
        }


    }

}
