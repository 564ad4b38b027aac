package com.synelio.repository.base.fileprovider;

import android.support.v4.content.FileProvider;

/**
 * 用于文件共享的 FileProvider，需在 manifest 中注册
 */

public class RepositoryFileProvider extends FileProvider {
}
