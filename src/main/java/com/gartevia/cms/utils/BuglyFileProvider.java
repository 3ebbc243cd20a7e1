package com.gartevia.cms.utils;

import androidx.core.content.FileProvider;

/**
 * 定义 buglyFileProvider
 *
 */
public class BuglyFileProvider extends FileProvider {

}
