/*
 * Chooses a Retrofit body converter by looking up the class of each annotation on a parameter or
 * method return in a map of delegate factories. The first annotation that has an entry decides,
 * and its factory answers alone. With no match the Json entry is used, and if that is missing too,
 * null is returned so Retrofit tries its next converter factory. The Builder fills the map.
 */
package com.zaltevo.focore.remote

import com.zaltevo.logr.L
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Serves request parameters (@Field, @Body, etc) and response body converters using their
 * supplied annotations @Json or @Xml as a reference to which encoder to use for the request/response
 */
class AnnotatedConverterFactory
internal constructor(private val factories: Map<Class<*>, Converter.Factory>) : Converter.Factory() {

    // Marker annotations with Kotlin's default runtime retention, so Retrofit's reflection can see
    // them.
    annotation class Json
    annotation class Xml

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        for (annotation in annotations) {
            L.debug(annotation.javaClass.toString())    
            // The lookup uses annotationClass, the declared annotation type, not the runtime proxy
            // class that the log line prints.
            var factory = factories[annotation.annotationClass.java]
            if (factory != null) {
                // A null from the matched delegate is returned as it is, without falling back to
                // Json.
                return factory.responseBodyConverter(type, annotations, retrofit)
            }
        }
        val factory = factories[Json::class.java]
        return factory?.responseBodyConverter(type, annotations, retrofit)
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        for (annotation in parameterAnnotations) {
            L.debug(annotation.javaClass.toString())    
            var factory = factories[annotation.annotationClass.java]
            if (factory != null) {
                return factory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
            }
        }
        val factory = factories[Json::class.java]
        return factory?.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
    }

    class Builder {
        private val factories = mutableMapOf<Class<*>, Converter.Factory>()

        fun addFactory(factoryType: Class<*>?, factory: Converter.Factory?): Builder {
            if (factoryType == null) {
                throw NullPointerException("factoryType is null")
            }
            if (factory == null) {
                throw NullPointerException("factory is null")
            }
            // Adding the same annotation class twice keeps only the later factory.
            factories[factoryType] = factory
            return this
        }

        fun build(): AnnotatedConverterFactory {
            return AnnotatedConverterFactory(factories)
        }
    }
}
