// Stand-in for the drag-sort list library's drop listener (obfuscated name o): told which row moved where.
package com.mobeta.android.dslv;

public interface o {
	void a_(int from, int to);
}
