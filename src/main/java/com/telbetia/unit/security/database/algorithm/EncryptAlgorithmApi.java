package com.telbetia.unit.security.database.algorithm;

/**
 * <p>
 * 数据加解密算法接口
 * </p>
 *
 */
public interface EncryptAlgorithmApi {

    /**
     * 加密
     *
     * @param value 需要加密的内容
     * @return 返回加密内容
     */
    String encrypt(String value);

    /**
     * 解密
     *
     * @param value 需要解密的内容
     * @return 返回解密内容
     */
    String decrypt(String value);
}
