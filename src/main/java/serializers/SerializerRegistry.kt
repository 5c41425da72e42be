package serializers

import adapters.Nullables
import kotlin.reflect.KClass
import kotlin.reflect.KType
import support.GenericFactory
import support.SerializerFactories
import support.SerializerUtils
import support.SingleFactory

val singleFactory: SingleFactory<out Any> =
  SerializerFactories.createSingleFactory { clazz -> createSingleSerializer(clazz) }

/**
 * An exact lookup is tried first; a FallbackSerializer is used only where needsFallback accepts
 * the class, otherwise the result is null.
 */
private fun createSingleSerializer(clazz: KClass<*>) =
  SerializerLookup.serializerOrNull(clazz)
    ?: if (SerializerUtils.needsFallback(clazz)) FallbackSerializer(clazz) else null

private val nullableSingleFactory: SingleFactory<Any?> =
  SerializerFactories.createSingleFactory { clazz -> createNullableSingleSerializer(clazz) }

/**
 * Same lookup as createSingleSerializer, with a found serializer wrapped by makeNullable; a null
 * result stays null.
 */
private fun createNullableSingleSerializer(clazz: KClass<*>) =
  (SerializerLookup.serializerOrNull(clazz)
    ?: if (SerializerUtils.needsFallback(clazz)) FallbackSerializer(clazz) else null)
    ?.let { Nullables.makeNullable(it) }

private val genericFactory: GenericFactory<out Any> =
  SerializerFactories.createGenericFactory { clazz, types ->
    createGenericSerializer(clazz, types)
  }

private fun createGenericSerializer(clazz: KClass<*>, types: List<KType>) =
  SerializerLookup.genericSerializerOrNull(
    clazz,
    SerializerLookup.serializersForTypes(kotlinx.serialization.modules.g.a(), types, true)!!,
  ) {
    // Reads the first type argument, so types must be non-empty whenever this lambda runs.
    types[0].classifier
  }

private val nullableGenericFactory: GenericFactory<Any?> =
  SerializerFactories.createGenericFactory { clazz, types ->
    createNullableGenericSerializer(clazz, types)
  }

private fun createNullableGenericSerializer(clazz: KClass<*>, types: List<KType>) =
  SerializerLookup.genericSerializerOrNull(
    clazz,
    SerializerLookup.serializersForTypes(kotlinx.serialization.modules.g.a(), types, true)!!,
  ) {
    types[0].classifier
  }?.let { Nullables.makeNullable(it) }

@Suppress("UNCHECKED_CAST")
fun findSerializer(clazz: KClass<Any>, useNullable: Boolean): Serializer<Any?>? =
  if (!useNullable) singleFactory.get(clazz) as Serializer<Any?>?
  else nullableSingleFactory.get(clazz)

fun findGenericSerializer(
  clazz: KClass<Any>,
  types: List<KType>,
  useNullable: Boolean,
): Any =
  if (!useNullable) genericFactory.get(clazz, types)
  else nullableGenericFactory.get(clazz, types)

/** Returns a [FallbackSerializer] for classes that need one, otherwise null. */
fun KClass<*>.fallbackSerializerOrNull(): FallbackSerializer<out Any>? =
  if (SerializerUtils.needsFallback(this)) FallbackSerializer(this) else null
