// The caches and lookups below are kotlinx-serialization-core's own internal ones (SerializersCache.kt).
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package serializers

import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.internal.ParametrizedSerializerCache
import kotlinx.serialization.internal.SerializerCache
import kotlinx.serialization.internal.createCache
import kotlinx.serialization.internal.createParametrizedCache
import kotlinx.serialization.internal.isInterface
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.parametrizedSerializerOrNull
import kotlinx.serialization.serializerOrNull
import kotlinx.serialization.serializersForParameters

/**
 * Caches createSingleSerializer per class, so the lookup runs once per class and is then reused by
 * findSerializer when useNullable is false.
 */
internal val singleFactory: SerializerCache<out Any> =
  createCache { clazz -> createSingleSerializer(clazz) }

/**
 * An exact lookup is tried first; a PolymorphicSerializer is used only where isInterface accepts
 * the class, otherwise the result is null.
 */
private fun createSingleSerializer(clazz: KClass<*>) =
  clazz.serializerOrNull()
    ?: if (clazz.isInterface()) PolymorphicSerializer(clazz) else null

/**
 * Kept apart from singleFactory so that one class can hold both a plain and a nullable serializer
 * at the same time.
 */
private val nullableSingleFactory: SerializerCache<Any?> =
  createCache { clazz -> createNullableSingleSerializer(clazz) }

/**
 * Same lookup as createSingleSerializer, with a found serializer made nullable; a null
 * result stays null.
 */
private fun createNullableSingleSerializer(clazz: KClass<*>) =
  (clazz.serializerOrNull()
    ?: if (clazz.isInterface()) PolymorphicSerializer(clazz) else null)
    ?.nullable

/**
 * Caches serializers for generic classes, keyed by the class together with its type arguments.
 */
private val genericFactory: ParametrizedSerializerCache<out Any> =
  createParametrizedCache { clazz, types ->
    createGenericSerializer(clazz, types)
  }

/**
 * Builds a serializer for each type argument from an empty module, then asks the class for its
 * parametrized serializer built from those.
 */
private fun createGenericSerializer(clazz: KClass<*>, types: List<KType>) =
  clazz.parametrizedSerializerOrNull(
    EmptySerializersModule().serializersForParameters(types, true)!!,
  ) {
    // The element classifier is read from types[0], so this lambda needs a non-empty list whenever
    // it is invoked.
    types[0].classifier
  }

private val nullableGenericFactory: ParametrizedSerializerCache<Any?> =
  createParametrizedCache { clazz, types ->
    createNullableGenericSerializer(clazz, types)
  }

/**
 * Same construction as createGenericSerializer, with a found result wrapped by nullable.
 */
private fun createNullableGenericSerializer(clazz: KClass<*>, types: List<KType>) =
  clazz.parametrizedSerializerOrNull(
    EmptySerializersModule().serializersForParameters(types, true)!!,
  ) {
    types[0].classifier
  }?.nullable

/**
 * The plain cache's result is cast so that both branches share one return type; a class that has
 * no serializer and is rejected by isInterface yields null.
 */
@Suppress("UNCHECKED_CAST")
fun findSerializer(clazz: KClass<Any>, useNullable: Boolean): KSerializer<Any?>? =
  if (!useNullable) singleFactory.get(clazz) as KSerializer<Any?>?
  else nullableSingleFactory.get(clazz)

/**
 * Returns the parametrized cache's get result without unwrapping or casting it, hence the declared
 * type Any.
 */
fun findGenericSerializer(
  clazz: KClass<Any>,
  types: List<KType>,
  useNullable: Boolean,
): Any =
  if (!useNullable) genericFactory.get(clazz, types)
  else nullableGenericFactory.get(clazz, types)

/** Returns a [PolymorphicSerializer] for classes that need one, otherwise null. */
fun KClass<*>.fallbackSerializerOrNull(): PolymorphicSerializer<out Any>? =
  if (isInterface()) PolymorphicSerializer(this) else null
