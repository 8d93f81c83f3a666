// Stand-in for the vivo push exception.
package com.vivo.push.util;

public class VivoPushException extends Exception {
}
