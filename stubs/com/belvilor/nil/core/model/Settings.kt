// Stand-in for the image loader's core, which hosts this plug-in.
package com.belvilor.nil.core.model

import com.belvilor.nil.core.util.Extras

public class Settings(public val extras: Extras)
