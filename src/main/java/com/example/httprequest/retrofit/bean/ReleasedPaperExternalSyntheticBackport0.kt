/*
 * Declares an empty class with no fields, methods or state.
 */
package com.example.httprequest.retrofit.bean

class `ReleasedPaper$$ExternalSyntheticBackport0`
