/*
 * Stand-in for the ad SDK's task type (see StartAppSDK) that PriorityRunnable runs.
 */
package com.startapp.android.publish.common.b;

interface f {

    void b();
}
