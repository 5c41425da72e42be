/*
 * Undo outcome: something was removed, or there was nothing to undo.
 */
package com.pririlin.survey.domain.usecase

sealed class UndoResult {
    data object Removed : UndoResult()
    data object NothingToUndo : UndoResult()
}
