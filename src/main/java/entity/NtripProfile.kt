package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Room row of a saved NTRIP caster profile; the password is not kept here. */
@Entity(tableName = "ntrip_profiles")
data class NtripProfile(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val host: String,
    val port: Int,
    val mountPoint: String,
    val username: String,
)
