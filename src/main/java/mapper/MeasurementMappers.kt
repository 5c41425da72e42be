/*
 * Stateless conversions between the Room rows in entity and the app.survey models, copying fields
 * one to one. Enums and the feature type are stored as their names, so a stored string that
 * matches no constant fails when it is read back.
 */
package mapper

import app.survey.ExportRecord
import app.survey.GeoPoint
import app.survey.MeasurementPoint
import app.survey.MeasurementType
import com.pririlin.survey.model.ExportFormat
import com.pririlin.survey.model.RtkFixStatus
import entity.Boundary
import entity.MeasurementFeature
import entity.SurveyPoint2
import app.survey.NtripProfile as NtripProfileModel
import entity.NtripProfile as NtripProfileEntity

/** Conversions between the Room rows and the app.survey model. */
object MeasurementMappers {
    /**
     * ExportFormat.valueOf throws IllegalArgumentException when type is not exactly one of its
     * constant names.
     */
    fun toExportRecord(row: Boundary): ExportRecord =
        ExportRecord(row.projectId, ExportFormat.valueOf(row.type), row.createdAt, row.uri)

    /**
     * Only "Point" and "Distance" are matched explicitly; any other name, even a misspelled one,
     * becomes Area. These strings must stay in step with toStoredType.
     */
    fun toMeasurementType(row: MeasurementFeature): MeasurementType = when (row.typeName) {
        "Point" -> MeasurementType.Point(row.typeIndex)
        "Distance" -> MeasurementType.Distance(row.typeIndex)
        else -> MeasurementType.Area(row.typeIndex)
    }

    /** The type's stored name and index. */
    fun toStoredType(type: MeasurementType): Pair<String, Int> = when (type) {
        is MeasurementType.Point -> "Point" to type.index
        is MeasurementType.Distance -> "Distance" to type.index
        is MeasurementType.Area -> "Area" to type.index
    }

    /**
     * The four position columns are gathered into one GeoPoint, and fix goes through
     * RtkFixStatus.valueOf, which throws for an unknown name.
     */
    fun toMeasurementPoint(row: SurveyPoint2): MeasurementPoint = MeasurementPoint(
        id = row.id,
        featureId = row.featureId,
        position = GeoPoint(row.latitude, row.longitude, row.altitude, row.accuracy),
        timestampMillis = row.timestampMillis,
        fix = RtkFixStatus.valueOf(row.fix),
        horizontalAccuracyM = row.horizontalAccuracyM,
        verticalAccuracyM = row.verticalAccuracyM,
        droneHeading = row.droneHeading,
        gimbalPitch = row.gimbalPitch,
        sequenceIndex = row.sequenceIndex,
        rtkSource = row.rtkSource,
    )

    /**
     * id is carried over unchanged, and Room treats an autoGenerate key of 0 as unset. A point
     * with id 0 is therefore inserted as a new row with a generated key.
     */
    fun toSurveyPoint2(point: MeasurementPoint): SurveyPoint2 = SurveyPoint2(
        id = point.id,
        featureId = point.featureId,
        latitude = point.position.latitude,
        longitude = point.position.longitude,
        altitude = point.position.altitude,
        accuracy = point.position.accuracy,
        timestampMillis = point.timestampMillis,
        fix = point.fix.name,
        horizontalAccuracyM = point.horizontalAccuracyM,
        verticalAccuracyM = point.verticalAccuracyM,
        droneHeading = point.droneHeading,
        gimbalPitch = point.gimbalPitch,
        sequenceIndex = point.sequenceIndex,
        rtkSource = point.rtkSource,
    )

    /**
     * The arguments are positional, so they rely on the model's constructor listing id, name,
     * host, port, mountPoint and username in this order.
     */
    fun toNtripProfile(row: NtripProfileEntity): NtripProfileModel =
        NtripProfileModel(row.id, row.name, row.host, row.port, row.mountPoint, row.username)

    fun toNtripProfileEntity(profile: NtripProfileModel): NtripProfileEntity =
        NtripProfileEntity(profile.id, profile.name, profile.host, profile.port, profile.mountPoint, profile.username)
}
