/*
 * Checks library helpers one at a time. Serializer lookup by class gives the class's own
 * serializer, a nullable one on request, a polymorphic one for an interface and null for a plain
 * class. For generic arguments it gives a List serializer wrapped in a Result.
 * Formatter.DefaultImpls.appendTo takes a mask that picks defaults and throws when its last
 * argument is not null. createTimeout keeps the exception it is given as its cause. FieldTarget
 * stays readable on a Java field at run time.
 */
package serializers

import annotations.FieldTarget
import formatting.Formatter
import kotlin.reflect.KClass
import kotlin.reflect.typeOf
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import net.createTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

@Serializable
data class Station(val host: String, val port: Int)

interface Shape

class Plain(@field:FieldTarget @JvmField val tagged: Int = 0)

@Suppress("UNCHECKED_CAST")
class LibraryFragmentsTest {
    @Test
    fun serializerLookupFallsBackToPolymorphicOnlyForInterfaces() {
        // The lookups take KClass<Any>, hence the unchecked casts suppressed on the class.
        val station = Station::class as KClass<Any>
        assertEquals(Station.serializer().descriptor, findSerializer(station, false)!!.descriptor)
        assertTrue(findSerializer(station, true)!!.descriptor.isNullable)
        assertTrue(findSerializer(Shape::class as KClass<Any>, false) is PolymorphicSerializer<*>)
        assertNull(findSerializer(Plain::class as KClass<Any>, false))
        assertNull(Plain::class.fallbackSerializerOrNull())
        val list = (findGenericSerializer(List::class as KClass<Any>, listOf(typeOf<Station>()), false) as Result<*>)
            .getOrThrow() as KSerializer<*>
        assertEquals(ListSerializer(Station.serializer()).descriptor, list.descriptor)
    }

    @Test
    fun formatterDefaultsTimeoutCauseAndRuntimeFieldAnnotation() {
        // The formatter writes the value and the flag it received, so the output shows whether the
        // default or the passed flag arrived.
        val formatter = Formatter<String> { value, out, ignoreUserSettings -> out.append("$value:$ignoreUserSettings") }
        val out = StringBuilder()
        // Mask bit 4 marks ignoreUserSettings as left to its default, false.
        Formatter.DefaultImpls.appendTo(formatter, "a", out, true, 4, null)
        // Mask 0 leaves every argument as passed, so the true arrives.
        Formatter.DefaultImpls.appendTo(formatter, "b", out, true, 0, null)
        assertEquals("a:falseb:true", out.toString())
        assertThrows(UnsupportedOperationException::class.java) {
            // A non-null last argument makes the call throw instead of formatting.
            Formatter.DefaultImpls.appendTo(formatter, "c", out, true, 0, Any())
        }
        val cause = IllegalStateException("read timed out")
        assertSame(cause, createTimeout("NTRIP caster", cause).cause)
        assertTrue(Plain::class.java.getField("tagged").isAnnotationPresent(FieldTarget::class.java))
    }
}
