package cn.wandersnail.internal.api.callback;

/**
 * The older name of {@link SimpleRespCallback}.
 */
public interface RespCallback extends SimpleRespCallback {
}
