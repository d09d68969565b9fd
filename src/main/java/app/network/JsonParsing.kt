/*
 * Both functions take a Class and a String on the JVM, so the extension carries the JVM name
 * classFromJson to keep the two signatures apart.
 */
package app.network

// The Kotlin callers' form of NetworkUtilsKt.fromJson: fromJson(cls, json) and cls.fromJson(json).
fun <T> fromJson(cls: Class<T>, jsonData: String): T = NetworkUtilsKt.fromJson(cls, jsonData)

@JvmName("classFromJson")
fun <T> Class<T>.fromJson(jsonData: String): T = NetworkUtilsKt.fromJson(this, jsonData)
