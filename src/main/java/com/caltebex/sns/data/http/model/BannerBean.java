/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.caltebex.sns.data.http.model;

public class BannerBean {
}
