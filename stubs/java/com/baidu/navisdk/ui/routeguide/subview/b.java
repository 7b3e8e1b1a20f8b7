/* Stand-in for the Baidu navigation SDK (not served here; stubs/, see README): the sub views' listener, handed to a view and kept. */
package com.baidu.navisdk.ui.routeguide.subview;

public interface b {
}
