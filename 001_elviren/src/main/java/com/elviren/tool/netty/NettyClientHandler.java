/*
 * Collects the bytes arriving on a client channel into a ring buffer. When each read batch ends,
 * it queues them as a timestamped line for the socket output area, shown as hex or as UTF-8 text
 * depending on the receive checkbox. One instance is made per channel, so connections never share
 * a buffer.
 */
package com.elviren.tool.netty;

import com.elviren.tool.model.Model_Debug;
import com.elviren.tool.queue.OutputLog;
import com.elviren.tool.queue.OutputLogQueue;
import com.jalravia.util.BytesUtil;
import com.jalravia.util.RingBufferHigh;

import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.nio.charset.StandardCharsets;

import org.apache.log4j.Logger;

public class NettyClientHandler extends ChannelInboundHandlerAdapter{
    private final Logger log= Logger.getLogger(NettyClientHandler.class);
    private RingBufferHigh bufferData= new RingBufferHigh();
	public NettyClientHandler() {
	}
	@Override
	public void channelRead(ChannelHandlerContext ctx, Object msg)throws Exception {
        ByteBuf result = (ByteBuf)msg;
        try {
	        // Copies all readable bytes, then releases the ByteBuf in finally because the message
	        // is not passed on and nothing else would free it.
	        byte[] con = new byte[result.readableBytes()];
	        result.readBytes(con);
	        bufferData.put(con);
        }finally {
            result.release();
        }
	}
	public void channelReadComplete(ChannelHandlerContext ctx) throws Exception {
	    log.debug("channelReadComplete Size="+bufferData.getSize()+" Capacity="+bufferData.getCapacity());
	    // Skipped when nothing was buffered, so no blank log lines are queued.
	    if(bufferData.getSize()>0) {
	    	OutputLog outputLog =new OutputLog().setIsLine(true).setIsShowTime(true).setTextArea(Model_Debug.mock_socket_outputArea);
			if(Model_Debug.mock_hexShow_receive.isSelected()) {
				outputLog.setData(BytesUtil.bytes2HexStr(bufferData.getAll()));
			}
		    else {
		    	outputLog.setData(new String(bufferData.getAll(), StandardCharsets.UTF_8));
		    }
			OutputLogQueue.getInstance().addDebugLog(outputLog);
		    // Flushes any writes pending on this channel.
		    ctx.flush();
	    } 
	}
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        Channel channel = ctx.channel();
        log.error("client " + channel.remoteAddress() + " Exception:" , cause);
	}
	public void channelActive(ChannelHandlerContext ctx) throws Exception {
		Channel channel = ctx.channel();
        log.debug("client " + channel.remoteAddress() + " 连接成功");
	}
}
