package app.survey

/**
 * Only the antenna may be null.
 */
data class RtkMetadata(
    val receiver: String,
    val antenna: String?,
    val datum: String
)
